/*
 * Abstract counterpart of MovieListAdapter for poster rows built on HorizontalMovieViewHolder.
 * Subclasses must implement onViewFocusChanged, which ItemFocusListener kind 3 calls with the
 * focused MovieItem and its adapter position. Binding loads the vertical icon when it is
 * non-empty, else the horizontal one, with a gallery placeholder and Glide's default caching.
 */
package com.velvevo.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import util.StringUtils;

import java.util.List;

@Keep
public abstract class MovieListAdapterHorizontal extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ItemDecorationCallback clickListener;
    private List<MovieItem> movieList;

    public MovieListAdapterHorizontal(List<MovieItem> movieList, ItemDecorationCallback listener) {
        this.movieList = movieList;
    }

    /**
     * Static accessor for holders and listeners that index the private list by adapter position.
     */
    public static List getMovieList(MovieListAdapterHorizontal adapter) {
        return adapter.movieList;
    }

    @Override
    public int getItemCount() {
        return this.movieList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((HorizontalMovieViewHolder) holder, position);
    }

    @Override
    public HorizontalMovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = StringUtils.inflate(
                parent, R.layout.item_movie_poster, parent, false);

        return new HorizontalMovieViewHolder(this, itemView);
    }

    public void onBindViewHolder(HorizontalMovieViewHolder holder, int position) {
        MovieItem item = this.movieList.get(position);

        holder.getClass();

        String imageUrl;

        // Same choice as MovieListAdapter, written as an explicit null-and-empty check.
        if (item.getIcono() != null && !item.getIcono().isEmpty()) {
            imageUrl = item.getIcono();
        } else {
            imageUrl = item.getIconoHorizontal();
        }

        Glide.with(
                holder.itemView.getContext())
                .load(imageUrl)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .into(holder.posterImage);
    }

    public abstract void onViewFocusChanged(MovieItem movie, int position);
}
