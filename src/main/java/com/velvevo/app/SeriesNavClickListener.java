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

    public SeriesNavClickListener(Series series, int type) {
        this.type = type;
        this.owner = series;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context;
        Intent intent;
        switch (this.type) {
            case 0:
                context = this.owner;
                intent = new Intent(context, PeliSeriesNetflixActivity.class);
                context.startActivity(intent);
                return;
            case 1:
                context = this.owner;
                intent = new Intent(context, Series.class);
                context.startActivity(intent);
                return;
            default:
                context = this.owner;
                intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
                return;
        }
    }
}
