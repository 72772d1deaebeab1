package com.velvevo.app;

import android.view.View;
import android.widget.TextView;

import g0.Z_2;

/**
 * titleText is not looked up here. FocusChangeListener writes lastPosition.
 */
public final class EpisodeViewHolder2 extends Z_2 {
    public TextView titleText;

    // Evitar refresco repetido por el mismo item
    public int lastPosition;

    public EpisodeViewHolder2(View itemView) {
        super(itemView);

    }
}
