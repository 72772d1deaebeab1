/*
 * Advances a hero ViewPager2 by one page with animation and reschedules itself every 5 seconds
 * while the list has items. The same instance is reposted each time, so one runnable keeps the
 * cycle going until it is removed.
 */
package tasks;

import androidx.viewpager2.widget.ViewPager2;

import com.velvevo.app.PeliSeriesVertical;
import com.velvevo.app.SeriesVertical;

/**
 * Hero auto-slide: moves the hero pager to the next page (wrapping to the first) and posts itself
 * again. Mode 8 is PeliSeriesVertical, any other mode SeriesVertical.
 */
public final class AutoSlideRunnable implements Runnable {

    // Tiempo entre dos páginas del hero
    private static final long SLIDE_INTERVAL_MS = 5000L;

    public final int mode;
    public final Object screen;

    public AutoSlideRunnable(Object screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 8: {
                PeliSeriesVertical vertical = (PeliSeriesVertical) screen;
                ViewPager2 pager = vertical.heroPager;
                int count = vertical.heroMovies.size();
                if (count > 0) {
                    // The modulo wraps the page: with 4 heroes and page 3 showing, (3 + 1) % 4
                    // gives page 0.
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                    // Posted on the pager's own queue, so stopping it means calling
                    // removeCallbacks on the pager; an empty list ends the cycle here.
                    pager.postDelayed(this, SLIDE_INTERVAL_MS);
                }
                break;
            }
            default: {
                SeriesVertical vertical = (SeriesVertical) screen;
                ViewPager2 pager = SeriesVertical.getViewPagerRecomendados(vertical);
                int count = SeriesVertical.getRecomendadosList(vertical).size();
                if (pager != null && count > 0) {
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                    // This branch reposts through the screen's handler instead, and it also stops
                    // when the pager is still null.
                    SeriesVertical.getHandler(vertical).postDelayed(this, SLIDE_INTERVAL_MS);
                }
                break;
            }
        }
    }
}
