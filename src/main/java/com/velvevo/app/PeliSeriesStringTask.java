package com.velvevo.app;

/**
 * Type 0 treats value as a categories URL to fetch. Any other type treats value as categories
 * JSON.
 */
public final class PeliSeriesStringTask implements Runnable {
    public final int type;
    public final PeliSeries owner;
    public final String value;

    public PeliSeriesStringTask(PeliSeries peliSeries, String str, int i) {
        this.type = i;
        this.owner = peliSeries;
        this.value = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                PeliSeries.fetchCategoriesFromUrl(this.owner, this.value);
                break;
            default:
                PeliSeries.handleCategoriesJson(this.owner, this.value);
                break;
        }
    }
}
