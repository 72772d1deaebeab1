/*
 * Shows MovieItem posters in item_movie_poster rows, using MovieGridViewHolder instances that keep
 * a reference to this adapter. The static getMovieList and getClickListener accessors let holders
 * and focus listeners reach the private fields. ItemFocusListener kind 2 indexes getMovieList with
 * the holder's position and calls onViewFocusChanged, which does nothing unless a subclass
 * overrides it.
 */
package com.velvevo.app;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import util.StringUtils;

import java.util.List;

@Keep
public class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MovieItem> movieList;

    private final SelectionCallback clickListener;

    public MovieListAdapter(List<MovieItem> movieList, SelectionCallback listener) {
        this.movieList = movieList;
        this.clickListener = listener;
    }

    public static SelectionCallback getClickListener(MovieListAdapter adapter) {
        return adapter.clickListener;
    }

    public static List getMovieList(MovieListAdapter adapter) {
        return adapter.movieList;
    }

    @Override
    public int getItemCount() {
        return this.movieList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((MovieGridViewHolder) holder, position);
    }

    @Override
    public MovieGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = StringUtils.inflate(
                parent, R.layout.item_movie_poster, parent, false);

        return new MovieGridViewHolder(this, itemView);
    }

    public void onBindViewHolder(MovieGridViewHolder holder, int position) {
        MovieItem item = this.movieList.get(position);

        holder.getClass();

        String imageUrl;

        // The vertical icon is preferred. For example, an item whose icono is empty and whose
        // horizontal icon is set shows the horizontal one.
        if (!TextUtils.isEmpty(item.getIcono())) {
            imageUrl = item.getIcono();
        } else {
            imageUrl = item.getIconoHorizontal();
        }

        // dontAnimate shows the image with no transition, and centerCrop fills the poster view,
        // cropping any overflow.
        Glide.with(
                holder.itemView.getContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .dontAnimate()
                .centerCrop()
                .into(holder.posterImage);

        // The name is set only when the holder has a title view.
        if (holder.titleText != null) {
            holder.titleText.setText(item.getName());
        }
    }

    public void onViewFocusChanged(MovieItem movie) {
    }
}
