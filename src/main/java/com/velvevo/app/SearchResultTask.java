/*
 * Background work that optionally downloads the movie and series JSON, stores downloaded text in
 * SharedMovieData, and hands both strings to the matching activity's parser on the UI thread.
 * Variant 0 serves SearchActivity and chains into SearchParseTask variant 1; any other variant
 * serves SearchActivityVertical and chains into VerticalSearchTask variant 1. Each of those starts
 * the actual parse on a new thread.
 */
package com.velvevo.app;

import androidx.appcompat.app.AppCompatActivity;

public final class SearchResultTask implements Runnable {
    public final int variant;
    public final AppCompatActivity activity;
    /**
     * When true, moviesJson is replaced by the result of downloadJson; when false it is used as it
     * stands.
     */
    public final boolean downloadMovies;
    public final String moviesJson;
    public final boolean downloadSeries;
    public final String seriesJson;

    public SearchResultTask(AppCompatActivity activity, boolean downloadMovies, String moviesJson,
                            boolean downloadSeries, String seriesJson, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.downloadMovies = downloadMovies;
        this.moviesJson = moviesJson;
        this.downloadSeries = downloadSeries;
        this.seriesJson = seriesJson;
    }

    @Override public final void run() {
        String localMovies = moviesJson, localSeries = seriesJson;
        switch (variant) {
            case 0:
                {
                    // The cast expects a SearchActivity for variant 0; any other activity type
                    // throws ClassCastException here.
                    SearchActivity search = (SearchActivity) activity;
                    // downloadJson is called on the thread running this task, and the result
                    // replaces the local copy only.
                    if (downloadMovies) localMovies = SearchActivity.downloadJson(localMovies);
                    if (downloadSeries) localSeries = SearchActivity.downloadJson(localSeries);
                    // Guardar en DataHolder
                    if (downloadMovies && localMovies != null) SharedMovieData.moviesJson = localMovies;
                    if (downloadSeries && localSeries != null) SharedMovieData.seriesJson = localSeries;
                    // SearchParseTask variant 1 turns null into an empty string before parsing.
                    search.runOnUiThread(new SearchParseTask(search, localMovies, localSeries, 1));
                    return;
                }
            default:
                {
                    // Any variant other than 0 must be given a SearchActivityVertical or the cast
                    // fails.
                    SearchActivityVertical vertical = (SearchActivityVertical) activity;
                    if (downloadMovies) localMovies = SearchActivityVertical.downloadJson(localMovies);
                    if (downloadSeries) localSeries = SearchActivityVertical.downloadJson(localSeries);
                    // Guardar en DataHolder
                    if (downloadMovies && localMovies != null) SharedMovieData.moviesJson = localMovies;
                    if (downloadSeries && localSeries != null) SharedMovieData.seriesJson = localSeries;
                    // VerticalSearchTask variant 1 normalises nulls and starts the parse thread.
                    vertical.runOnUiThread(new VerticalSearchTask(vertical, localMovies, localSeries, 1));
                    return;
                }
        }
    }
}
