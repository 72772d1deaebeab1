/*
 * Plain data holder for a movie category: its name, icon and list of sample movies. Each field is
 * null until its setter runs.
 */
package com.velvevo.app;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MovieCategoryItem {
    private String icono;
    private String name;
    private List<MovieItem> samples;

    public MovieCategoryItem() {
    }

    public String getIcono() {
        return icono;
    }

    public String getName() {
        return name;
    }

    public List<MovieItem> getSamples() {
        return samples;
    }

    public void setIcono(String icono) {
        this.icono = icono;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSamples(List<MovieItem> samples) {
        this.samples = samples;
    }
}
