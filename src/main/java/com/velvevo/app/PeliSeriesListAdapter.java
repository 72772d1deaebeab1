package com.velvevo.app;

import callbacks.OnFetchCompleteListener;

import java.util.List;

public final class PeliSeriesListAdapter extends MovieListAdapter {
    public final PeliSeries peliSeries;

    /**
     * When an item gains focus, PeliSeries shows its horizontal icon as the banner.
     */
    @Override // com.velvevo.app.MovieListAdapter
    public final void onViewFocusChanged(MovieItem item) {
        PeliSeries.showBannerImage(this.peliSeries, item.getIconoHorizontal());
    }

    public PeliSeriesListAdapter(PeliSeries peliSeries, List list, OnFetchCompleteListener onFetchCompleteListener) {
        super(list, onFetchCompleteListener);
        this.peliSeries = peliSeries;
    }
}
