/*
 * Shows a list of SeasonItem entries, binding each season's name into an item_season row. The
 * listener is stored but not used in binding; the static getListener accessor exposes it, for
 * example to a SeasonViewHolder created with this adapter.
 */
package com.velvevo.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import androidx.recyclerview.widget.RecyclerView;

import util.StringUtils;

import java.util.List;

@Keep
public class SeasonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ProgressListener listener;

    // Acceso al listener desde el ViewHolder
    public static ProgressListener getListener(SeasonListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public SeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.item_season, parent, false);
        return new SeasonViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates no other holder type.
        onBindViewHolder((SeasonViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The size comes from the list passed to the constructor and kept by reference, so later
        // changes to it show only after a notify call.
        return seasonList.size();
    }

    public void onBindViewHolder(SeasonViewHolder holder, int position) {
        SeasonItem item = seasonList.get(position);
        holder.seasonName.setText(item.getNombre());
    }

    private final List<SeasonItem> seasonList;

    public SeasonListAdapter(List<SeasonItem> seasonList, ProgressListener listener) {
        this.seasonList = seasonList;
        this.listener = listener;
    }

}
