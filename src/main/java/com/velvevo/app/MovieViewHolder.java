/*
 * Holds one poster cell for MovieListAdapter2 and wires its listeners at construction, so
 * rebinding reuses them instead of adding new ones.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import listeners.SearchClickListener;
import androidx.recyclerview.widget.RecyclerView;

public final class MovieViewHolder extends RecyclerView.ViewHolder {
    public final MovieListAdapter2 adapter;
    public final ImageView poster;

    public MovieViewHolder(MovieListAdapter2 movieListAdapter2, View view) {
        super(view);
        this.adapter = movieListAdapter2;
        this.poster = view.findViewById(R.id.netflix_poster);
        // The layout's title is hidden so that only the poster shows. The null check lets layouts
        // without a title view work too.
        TextView textView = view.findViewById(R.id.poster_title);
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        // Focus, key and click handling are delegated to shared listener classes, each picking its
        // behaviour by the number passed in.
        view.setOnFocusChangeListener(new FocusChangeListener(this, view, 1));
        view.setOnKeyListener(new DispatchingKeyListener(this, 3));
        view.setOnClickListener(new SearchClickListener(this, 13));
    }
}
