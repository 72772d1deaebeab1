/*
 * Keeps the owning screen as a plain Object and casts it on each page change according to the
 * mode. It then passes the item at the selected position to that screen's hero update.
 */
package com.velvevo.app;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Hero pager callback: the selected page becomes the hero. Mode 0 is PeliSeriesVertical, any other
 * mode SeriesVertical.
 */
public final class HeroPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final int mode;
    /**
     * Must match the mode: a SeriesVertical with mode 0, or the reverse, fails with a
     * ClassCastException on the first page change.
     */
    public final Object screen;

    public HeroPageChangeCallback(Object screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onPageSelected(int position) {
        switch (mode) {
            case 0: {
                PeliSeriesVertical vertical = (PeliSeriesVertical) screen;
                vertical.bindHero((MovieItem) vertical.heroMovies.get(position));
                break;
            }
            default: {
                SeriesVertical vertical = (SeriesVertical) screen;
                SeriesVertical.callUpdateHeroSection(vertical, (SeriesItem) SeriesVertical.getRecomendadosList(vertical).get(position));
                break;
            }
        }
    }
}
