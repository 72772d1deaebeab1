/*
 * Opens the movies or series screen that suits the current orientation when clicked: navType 0
 * picks the movies screens, and any other value the series screens. The orientation is read at
 * click time, so rotating between clicks changes which activity opens.
 */
package com.velvevo.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

public final class OrientationNavigator implements View.OnClickListener {

    public final int navType;
    public final SelectionActivity activity;

    public OrientationNavigator(SelectionActivity activity, int navType) {
        this.navType = navType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (navType) {
            case 0: {
                Intent intent;

                // Landscape goes to PeliSeriesNetflixActivity, while portrait and undefined
                // orientations both go to PeliSeriesVertical.
                if (activity.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
                    intent = new Intent(activity, PeliSeriesNetflixActivity.class);
                } else {
                    intent = new Intent(activity, PeliSeriesVertical.class);
                }

                activity.startActivity(intent);
                break;
            }

            default: {
                Intent intent;

                // Same test for series: landscape opens Series, and anything else opens
                // SeriesVertical.
                if (activity.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
                    intent = new Intent(activity, Series.class);
                } else {
                    intent = new Intent(activity, SeriesVertical.class);
                }

                activity.startActivity(intent);
                break;
            }
        }
    }
}
