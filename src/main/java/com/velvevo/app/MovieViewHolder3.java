package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor leaves title, image and selected unset, so callers must assign them before use.
 */
public final class MovieViewHolder3 extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView image;
    public boolean selected;

    public MovieViewHolder3(View view) {
        super(view);
    }
}
