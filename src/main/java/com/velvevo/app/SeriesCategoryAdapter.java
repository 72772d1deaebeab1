/*
 * RecyclerView adapter that shows one row per SeriesCategory and writes only the category name
 * into the holder's label. The list is stored by reference, so the caller must notify the adapter
 * after changing it.
 */
package com.velvevo.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import androidx.recyclerview.widget.RecyclerView;

import util.StringUtils;

import java.util.List;

@Keep
public class SeriesCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<SeriesCategory> categoryList;

    private SeriesCategoryListener listener;

    public SeriesCategoryAdapter(List<SeriesCategory> categoryList, SeriesCategoryListener listener) {
        this.categoryList = categoryList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds SeriesCategoryViewHolder.
        onBindViewHolder((SeriesCategoryViewHolder) holder, position);
    }

    @Override
    public SeriesCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.series_category_item, parent, false);
        // The holder receives this adapter together with the inflated view.
        return new SeriesCategoryViewHolder(this, view);
    }

    public void onBindViewHolder(SeriesCategoryViewHolder holder, int position) {
        SeriesCategory category = categoryList.get(position);

        holder.label.setText(category.getNombre());

    }
}
