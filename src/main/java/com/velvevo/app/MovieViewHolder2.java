/*
 * Holds a movie card's poster and icon views for MovieListAdapterGeneric. The card and its
 * favorite button are wired to AdultosControlClickListener with codes 0 and 1. openMovieDetails
 * packs the bound movie into JSON in SharedMovieData.movieJson and starts MiniPlayerMoviesVertical
 * from the adapter listener's owner.
 */
package com.velvevo.app;

import callbacks.OnFetchCompleteListener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;

public final class MovieViewHolder2 extends RecyclerView.ViewHolder {

    public final MovieListAdapterGeneric adapter;
    public final ImageView posterImage;
    public final ImageView iconImage;

    public MovieViewHolder2(MovieListAdapterGeneric adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // The layout must also contain btn_favorite, since its listener is set below without a
        // null check.
        posterImage = itemView.findViewById(R.id.group_adult);
        iconImage = itemView.findViewById(R.id.icon);

        View btnFavorite = itemView.findViewById(R.id.btn_favorite);

        // CARD
        itemView.setOnClickListener(new AdultosControlClickListener(this, 0));

        // FAVORITE
        btnFavorite.setOnClickListener(new AdultosControlClickListener(this, 1));
    }

    /**
     * Opens the vertical mini player for this card. Nothing happens if the position is -1 or the
     * adapter has no listener.
     */
    public final void openMovieDetails() {
        int position = getAdapterPosition();
        if (position == -1) return;

        // The adapter's listener must be an OnFetchCompleteListener whose owner is a
        // PeliSeriesVertical, which then serves as the Context that starts the player.
        OnFetchCompleteListener listener = (OnFetchCompleteListener) adapter.listener;
        if (listener == null) return;

        // The type test ignores case, so "serie" is skipped too, while a null type still opens the
        // player.
        MovieItem item = (MovieItem) adapter.items.get(position);

        Context host = (PeliSeriesVertical) listener.owner;
        // Las series no se abren en el minireproductor de películas
        if (!"SERIE".equalsIgnoreCase(item.getType())) {
            // Four fields are copied under the keys name, descripcion, url and icono. The JSON
            // string is stored statically before the activity starts.
            JsonObject object = new JsonObject();
            object.addProperty("name", item.getName());
            object.addProperty("descripcion", item.getDescripcion());
            object.addProperty("url", item.getUrl());
            object.addProperty("icono", item.getIcono());
            SharedMovieData.movieJson = object.toString();
            host.startActivity(new Intent(host, MiniPlayerMoviesVertical.class));
        }
    }
}
