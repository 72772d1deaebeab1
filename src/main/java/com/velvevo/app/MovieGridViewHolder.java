package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.HolderClickListener;

/**
 * Grid cell for MovieListAdapter. Focus style 2 and click action 9 must match the branches in
 * ItemFocusListener and HolderClickListener.
 */
public final class MovieGridViewHolder extends RecyclerView.ViewHolder {
        public final MovieListAdapter adapter;
        public final ImageView posterImage;
        public final TextView titleText;

        public MovieGridViewHolder(MovieListAdapter  adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            posterImage = itemView.findViewById(R.id.media_thumbnail);
            titleText = itemView.findViewById(R.id.category_container);


            // Focus listener
            itemView.setOnFocusChangeListener(new ItemFocusListener(this, 2));

            // Click
            itemView.setOnClickListener(new HolderClickListener(this, 9));
        }
    }
