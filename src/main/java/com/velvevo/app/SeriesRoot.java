/*
 * Top-level Gson model for the series JSON, holding only the categorias list; Series.parseJson
 * stops without posting anything when that list is null.
 */
package com.velvevo.app;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class SeriesRoot {

    private ArrayList<SeriesCategory> categorias;

    public SeriesRoot() {
    }

    public ArrayList<SeriesCategory> getCategorias() {
        return this.categorias;
    }

    public void setCategorias(ArrayList<SeriesCategory> l) {
        this.categorias = l;
    }
}
