/*
 * Plain mutable holder: its fields stay null until a parser sets them, and readers check type to
 * tell the two kinds apart.
 */
package com.velvevo.app;

/**
 * One search hit: a movie ("PELICULA") or a series ("SERIE"), which keeps its whole SeriesItem.
 * Filled by SearchParseTask and VerticalSearchTask.
 */
public final class SearchResultItem {
    public String type;
    public String title;
    public String url;
    public String icon;
    public String horizontalIcon;
    public String description;
    public String category;
    public SeriesItem series;

    public SearchResultItem() {
    }
}
