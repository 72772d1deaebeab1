/*
 * Horizontal-row adapter for SeriesItem. Each cell shows the series name and a center-cropped
 * poster fetched by Glide with full disk caching, or a plain gray fill when the item has no icon.
 * The list is held by reference and returned unchanged by accessSeriesList, so callers read the
 * same items being displayed.
 */
package com.velvevo.app;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.recyclerview.widget.RecyclerView;

import util.StringUtils;

import java.util.List;

@Keep
public class SeriesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<SeriesItem> seriesList;

    private PlaybackMarker clickListener;

    public SeriesListAdapter(List<SeriesItem> movieList, PlaybackMarker clickListener) {
        this.seriesList = movieList;
        this.clickListener = clickListener;
    }

    /**
     * Returns the live list as a raw List, not a copy.
     */
    public static List accessSeriesList(SeriesListAdapter adapter) {
        return adapter.seriesList;
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((SeriesViewHolder) holder, position);
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.horizontal_view_item, parent, false);
        return new SeriesViewHolder(this, view);
    }

    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        SeriesItem series = seriesList.get(position);
        String nombre = series.getNombre();
        holder.titleView.setText(nombre);
        String icono = series.getIcono();
        // TextUtils.isEmpty treats null and empty strings alike, so both get the gray fill.
        boolean empty = TextUtils.isEmpty(icono);
        ImageView poster = holder.poster;
        if (!empty) {
            com.bumptech.glide.Glide.with(holder.itemView.getContext()).load(icono)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(poster);
        } else {
            poster.setImageResource(android.R.color.darker_gray);
        }
    }

    public void onViewFocusChanged(SeriesItem series) {

    }
}
