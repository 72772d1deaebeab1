/*
 * Caches the poster and title views of one series cell. It also keeps the adapter it belongs to,
 * for its focus listener.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Poster and title of a series cell in a SeriesVertical row. Focus (ItemFocusListener 9) tells the
 * adapter; the click is set by SeriesVerticalAdapter on every bind.
 */
public final class SeriesVerticalViewHolder extends RecyclerView.ViewHolder {
    public final SeriesListAdapterVertical adapter;
    public final ImageView poster;
    public final TextView title;

    public SeriesVerticalViewHolder(SeriesListAdapterVertical seriesListAdapterVertical, View view) {
        super(view);
        this.adapter = seriesListAdapterVertical;
        // findViewById returns null for an id that the inflated cell layout lacks.
        this.poster = view.findViewById(R.id.imageSeriesPoster);
        this.title = view.findViewById(R.id.poster_title);
        // The focus listener is set once per holder, because the view is reused across binds.
        view.setOnFocusChangeListener(new ItemFocusListener(this, 9));
    }
}
