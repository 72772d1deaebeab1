/*
 * Gson model for one series: seven display strings, several of them image sources that Glide
 * loads, plus the series' SeasonItem list. Any field missing from the JSON stays null.
 * Series.bindSeriesDetails reads these getters, and Series.parseJson rewrites episode URLs inside
 * temporadas in place.
 */
package com.velvevo.app;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class SeriesItem {

    private String nombre;
    private String icono;
    private String descripcion;
    private String genero;
    /**
     * Kept as a string and concatenated unchanged into the info line of the details view.
     */
    private String anio;
    private String logoHorizontal;
    private String iconPng;

    /**
     * Walked by Series.parseJson, which skips this list when it is null.
     */
    private ArrayList<SeasonItem> temporadas;

    public SeriesItem() {
    }

    public String getNombre() {
        return nombre;
    }

    public String getIcono() {
        return icono;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getGenero() {
        return genero;
    }

    public String getAnio() {
        return anio;
    }

    public String getLogoHorizontal() {
        return logoHorizontal;
    }

    public String getIconPng() {
        return iconPng;
    }

    public ArrayList<SeasonItem> getTemporadas() {
        return temporadas;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setIcono(String icono) {
        this.icono = icono;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setGenero(String genero) {
        this.genero = genero;
    }

    public void setAnio(String anio) {
        this.anio = anio;
    }

    public void setLogoHorizontal(String logo) {
        this.logoHorizontal = logo;
    }

    public void setIconPng(String icon) {
        this.iconPng = icon;
    }

    public void setTemporadas(ArrayList<SeasonItem> temporadas) {
        this.temporadas = temporadas;
    }
}
