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
        this.poster = (ImageView) view.findViewById(2131362122);
        this.title = (TextView) view.findViewById(2131362486);
        view.setOnFocusChangeListener(new ItemFocusListener(this, 9));
    }
}
