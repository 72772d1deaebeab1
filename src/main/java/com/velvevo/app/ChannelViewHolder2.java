/*
 * Caches the logo, name and overlay views of a channel row shown by SearchResultAdapter. It
 * attaches the row's click and focus listeners, and each is given this holder.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.HolderClickListener;

/**
 * Channel row for SearchResultAdapter. Click action 17 and focus style 4 select branches in
 * HolderClickListener and ItemFocusListener.
 */
public final class ChannelViewHolder2 extends RecyclerView.ViewHolder {
    public final SearchResultAdapter adapter;
    public final ImageView logoImage;
    public final TextView nameText;
    public final View overlayView;

    public ChannelViewHolder2(SearchResultAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // The three views are resolved once per holder and kept in final fields.
        logoImage = itemView.findViewById(R.id.media_thumbnail);
        nameText = itemView.findViewById(R.id.category_container);
        overlayView = itemView.findViewById(R.id.category_progress);

        // Both listeners get this holder itself, which gives them the adapter and the cached views
        // through its public fields.
        itemView.setOnClickListener(new HolderClickListener(this, 17));
        itemView.setOnFocusChangeListener(new ItemFocusListener(this, 4));
    }
}
