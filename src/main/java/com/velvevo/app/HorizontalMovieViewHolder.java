package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ui.HolderClickListener;

/**
 * Poster-only cell for MovieListAdapterHorizontal. Focus style 3 and click action 10 select
 * branches in ItemFocusListener and HolderClickListener.
 */
public final class HorizontalMovieViewHolder extends RecyclerView.ViewHolder {

        public final MovieListAdapterHorizontal adapter;
        public final ImageView posterImage;

        public HorizontalMovieViewHolder(MovieListAdapterHorizontal    adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            posterImage = itemView.findViewById(R.id.media_thumbnail);
            // Focus listener
            itemView.setOnFocusChangeListener(new ItemFocusListener(this, 3));
            itemView.setOnClickListener(new HolderClickListener(this, 10));
        }
    }
