/*
 * Finds the title and image views once when the holder is created, so each bind only sets their
 * content instead of searching the layout again.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Cell of SeriesGridAdapter: a title and an icon.
 */
public final class GridViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView image;

    public GridViewHolder(View view) {
        super(view);
        this.title = view.findViewById(R.id.grid_item_title);
        this.image = view.findViewById(R.id.grid_item_image);
    }
}
