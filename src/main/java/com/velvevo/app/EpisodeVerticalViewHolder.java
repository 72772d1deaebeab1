/*
 * Holds the title and poster views of one vertical episode card, found once when the holder is
 * made. A click anywhere on the card goes through ClickActionListener with action 3 and the given
 * listener.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Episode card of SeriesEpisodeAdapterVertical. A click plays the episode (ClickActionListener 3).
 */
public final class EpisodeVerticalViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView poster;

    public EpisodeVerticalViewHolder(View view, EpisodeListListener listener) {
        super(view);
        this.title = view.findViewById(R.id.vertical_item_title);
        this.poster = view.findViewById(R.id.vertical_item_image);
        view.setOnClickListener(new ClickActionListener(this, listener, 3));
    }
}
