/*
 * Gson model for one category in the series JSON, holding a name and its SeriesItem list; @Keep
 * preserves the field names that Gson matches against JSON keys.
 */
package com.velvevo.app;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class SeriesCategory {

    private String nombre;
    private ArrayList<SeriesItem> series;

    public SeriesCategory() {
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String s) {
        this.nombre = s;
    }

    public ArrayList<SeriesItem> getSeries() {
        return this.series;
    }

    public void setSeries(ArrayList<SeriesItem> l) {
        this.series = l;
    }
}
