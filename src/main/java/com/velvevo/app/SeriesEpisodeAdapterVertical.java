/*
 * Adapter for a vertical list of MovieItem episodes that shows each title and a cover image loaded
 * by Glide from getIcono. Click handling belongs to EpisodeVerticalViewHolder, which receives the
 * shared listener once when it is created, not on each bind.
 */
package com.velvevo.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import androidx.recyclerview.widget.RecyclerView;

import util.StringUtils;

import java.util.ArrayList;

@Keep
public class SeriesEpisodeAdapterVertical extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored without copying, so later changes to the caller's list appear only after the adapter
     * is notified.
     */
    private final ArrayList<MovieItem> episodesList;
    private final EpisodeListListener clickListener;

    public SeriesEpisodeAdapterVertical(ArrayList<MovieItem> episodesList, EpisodeListListener clickListener) {
        this.episodesList = episodesList;
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        return episodesList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((EpisodeVerticalViewHolder) holder, position);
    }

    @Override
    public EpisodeVerticalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.vertical_view_item, parent, false);
        return new EpisodeVerticalViewHolder(view, clickListener);
    }

    public void onBindViewHolder(EpisodeVerticalViewHolder holder, int position) {
        MovieItem episode = episodesList.get(position);

        // Establecer datos en cada vista
        holder.title.setText(episode.getName());

        // Cargar la imagen de portada
        com.bumptech.glide.Glide.with(holder.itemView.getContext())
                .load(episode.getIcono())
                .into(holder.poster);
    }
}
