/*
 * Holds one season's name and its EpisodeItem list. @Keep stops R8 or ProGuard from removing or
 * renaming the class and its members.
 */
package com.velvevo.app;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class SeasonItem {
    private String nombre;
    private ArrayList<EpisodeItem> capitulos;

    public String getNombre() { return nombre; }
    public ArrayList<EpisodeItem> getCapitulos() { return capitulos; }

    public void setNombre(String nombre) { this.nombre = nombre; }
    public void setCapitulos(ArrayList<EpisodeItem> capitulos) { this.capitulos = capitulos; }
}
