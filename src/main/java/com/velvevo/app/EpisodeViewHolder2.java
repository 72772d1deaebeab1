/*
 * Episode row holder whose titleText is not assigned here.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeViewHolder2 extends RecyclerView.ViewHolder {
    public TextView titleText;

    // Evitar refresco repetido por el mismo item
    public int lastPosition;

    public EpisodeViewHolder2(View itemView) {
        super(itemView);

    }
}
