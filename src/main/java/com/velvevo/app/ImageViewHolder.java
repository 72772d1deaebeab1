/*
 * Looks up the poster view once and sets the click listener once per holder, in the constructor,
 * so binding only has to load the image.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Poster cell of the MiniPlayerMovies list. A click goes through ClickActionListener action 2 to
 * MiniPlayerMovies.onItemClicked with this holder's position.
 */
public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;

    public ImageViewHolder(View itemView, ListenerMarker listener) {
        super(itemView);
        image = itemView.findViewById(R.id.media_thumbnail);
        itemView.setOnClickListener(new ClickActionListener(this, listener, 2));
    }
}
