/*
 * Grid adapter that shows each MovieCategoryItem as a titled image, loads the icon with Glide
 * behind a system gallery placeholder, and attaches a click listener to every cell.
 */
package com.velvevo.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import androidx.recyclerview.widget.RecyclerView;

import util.StringUtils;

import java.util.List;

@Keep
public class SeriesGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MovieCategoryItem> seriesList;
    private static final float NORMAL_SCALE = 1.0f;
    private static final float FOCUS_SCALE = 1.1f;
    private static final int ANIM_DURATION = 200;

    private GridItemListener listener;

    public SeriesGridAdapter(List<MovieCategoryItem> seriesList, GridItemListener listener) {
        this.seriesList = seriesList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((GridViewHolder) holder, position);
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.grid_item, parent, false);
        return new GridViewHolder(view);
    }

    public void onBindViewHolder(GridViewHolder holder, int position) {
        MovieCategoryItem series = seriesList.get(position);
        String name = series.getName();
        holder.title.setText(name);
        View itemView = holder.itemView;
        // The placeholder fills the image until the load completes, so a recycled cell does not
        // show the previous item's picture while loading.
        com.bumptech.glide.Glide.with(itemView.getContext()).load(series.getIcono())
                .placeholder(android.R.drawable.ic_menu_gallery).into(holder.image);
        // A new listener is created on every bind and is given only the constant 2, with no
        // position or item.
        itemView.setOnClickListener(new NetflixClickListener(2));
    }
}
