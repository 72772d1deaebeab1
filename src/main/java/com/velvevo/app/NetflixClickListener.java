package com.velvevo.app;

import android.view.View;

/**
 * Types 0 and 1 forward to PeliSeriesNetflixActivity handlers. Any other type does nothing on
 * click.
 */
public final class NetflixClickListener implements View.OnClickListener {
    public final int type;

    public NetflixClickListener(int i) {
        this.type = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PeliSeriesNetflixActivity.noOpFocus(view);
                break;
            case 1:
                PeliSeriesNetflixActivity.noOpMenuClick(view);
                break;
            default:
                break;
        }
    }
}
