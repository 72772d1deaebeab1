package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;

import g0.Z_2;

import ui.HolderClickListener;

/**
 * Poster-only cell for MovieListAdapterHorizontal. Focus style 3 and click action 10 select
 * branches in HolderFocusListener and HolderClickListener.
 */
public final class HorizontalMovieViewHolder extends Z_2 {

        public final MovieListAdapterHorizontal adapter;
        public final ImageView posterImage;

        public HorizontalMovieViewHolder(MovieListAdapterHorizontal    adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            posterImage = itemView.findViewById(R.id.media_thumbnail);
            // Focus listener
            itemView.setOnFocusChangeListener(new HolderFocusListener(this, 3));
            itemView.setOnClickListener(new HolderClickListener(this, 10));
        }
    }
