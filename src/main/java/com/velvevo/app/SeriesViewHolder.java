/*
 * Holds the poster and title views of one SeriesListAdapter row and attaches its focus and click
 * listeners once at construction.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import listeners.SearchClickListener;
import androidx.recyclerview.widget.RecyclerView;

public final class SeriesViewHolder extends RecyclerView.ViewHolder {
    public final SeriesListAdapter adapter;
    public final ImageView poster;
    public final TextView titleView;

    public SeriesViewHolder(SeriesListAdapter seriesListAdapter, View view) {
        super(view);
        this.adapter = seriesListAdapter;
        this.poster = view.findViewById(R.id.imageSeriesPoster);
        // Unlike MovieViewHolder, this holder keeps the title view visible and exposes it to the
        // adapter.
        this.titleView = view.findViewById(R.id.poster_title);
        view.setOnFocusChangeListener(new ItemFocusListener(this, 8));
        view.setOnClickListener(new SearchClickListener(this, 21));
    }
}
