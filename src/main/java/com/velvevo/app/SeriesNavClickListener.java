package com.velvevo.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Click handler that opens a screen from the owning Series activity. Type 0 opens
 * PeliSeriesNetflixActivity, 1 opens Series again, and any other type opens SearchActivity.
 */
public final class SeriesNavClickListener implements View.OnClickListener {
    public final int type;
    public final Series owner;

    public SeriesNavClickListener(Series series, int i) {
        this.type = i;
        this.owner = series;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context;
        Intent intent;
        switch (this.type) {
            case 0:
                context = this.owner;
                int index0 = Series.DEFAULT_INDEX;
                // Throws NullPointerException here when owner is null, before any Intent is built.
                context.getClass();
                intent = new Intent(context, PeliSeriesNetflixActivity.class);
                context.startActivity(intent);
                return;
            case 1:
                context = this.owner;
                int index1 = Series.DEFAULT_INDEX;
                context.getClass();
                intent = new Intent(context, Series.class);
                context.startActivity(intent);
                return;
            default:
                context = this.owner;
                int index2 = Series.DEFAULT_INDEX;
                context.getClass();
                intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
                return;
        }
    }
}
