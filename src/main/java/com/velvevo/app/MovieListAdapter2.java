/*
 * Binds a list of MovieItem posters for PeliSeriesNetflixActivity. Rows are inflated with the
 * activity's layout inflater and wrapped in MovieViewHolder, which attaches its focus, key and
 * click listeners once per view. Binding only loads the poster image through Glide, so per-item
 * behaviour lives in those listeners, not here.
 */
package com.velvevo.app;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class MovieListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final PeliSeriesNetflixActivity activity;
    /**
     * Untyped, so every element must be a MovieItem or the cast in onBindViewHolder throws.
     */
    public final ArrayList items;
    public final String title;

    public MovieListAdapter2(PeliSeriesNetflixActivity peliSeriesNetflixActivity, ArrayList arrayList, String str) {
        this.activity = peliSeriesNetflixActivity;
        this.items = arrayList;
        this.title = str;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MovieViewHolder movieViewHolder = (MovieViewHolder) viewHolder;
        MovieItem movieItem = (MovieItem) this.items.get(position);
        // Prefers icono and falls back to iconoHorizontal. For example, an item with an empty
        // icono and a set iconoHorizontal shows the horizontal image.
        String iconoHorizontal = TextUtils.isEmpty(movieItem.getIcono()) ? movieItem.getIconoHorizontal() : movieItem.getIcono();
        // The gallery placeholder shows while the image loads.
        RequestBuilder request = (RequestBuilder) Glide.with(movieViewHolder.itemView.getContext()).load(iconoHorizontal).placeholder(android.R.drawable.ic_menu_gallery);
        request.into(movieViewHolder.poster);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.item_netflix_poster, viewGroup, false);
        MovieViewHolder movieViewHolder = new MovieViewHolder(this, inflate);
        return movieViewHolder;
    }
}
