package com.velvevo.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listeners.SearchClickListener;

/**
 * Row for one category. Its focus and click handlers both receive this holder and reach label and
 * adapter through it.
 */
public final class SeriesCategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;
    public final SeriesCategoryAdapter adapter;

    public SeriesCategoryViewHolder(SeriesCategoryAdapter seriesCategoryAdapter, View view) {
        super(view);
        this.adapter = seriesCategoryAdapter;
        this.label = view.findViewById(R.id.category_name);
        view.setOnFocusChangeListener(new ItemFocusListener(this, 6));
        view.setOnClickListener(new SearchClickListener(this, 19));
    }
}
