package com.velvevo.app;

/**
 * Runnable for PeliSeries. Type 0 focuses the movies, 1 focuses the categories, and any other type
 * shows the config error.
 */
public final class PeliSeriesActionTask implements Runnable {
    public final int type;
    public final PeliSeries owner;

    public PeliSeriesActionTask(PeliSeries peliSeries, int i) {
        this.type = i;
        this.owner = peliSeries;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                PeliSeries.focusMovies(this.owner);
                break;
            case 1:
                PeliSeries.focusCategories(this.owner);
                break;
            default:
                PeliSeries.showConfigError(this.owner);
                break;
        }
    }
}
