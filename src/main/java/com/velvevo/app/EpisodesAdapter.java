/*
 * Binds each episode of a shared list to an EpisodeViewHolder row, showing its name and a number
 * taken from its place in the list. The adapter keeps the listener only to hand it out through
 * getListener, so row clicks are wired inside the holder rather than here.
 */
package com.velvevo.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import util.StringUtils;

import java.util.ArrayList;

/**
 * Episodes of the chosen season. A click on a row goes to the listener's onIndexChanged.
 */
@Keep
public class EpisodesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<EpisodeItem> episodes;
    private final IndexCallback listener;

    public EpisodesAdapter(ArrayList<EpisodeItem> episodes, IndexCallback listener) {
        // The caller's list is kept, not copied: the screen refills it and notifies.
        this.episodes = episodes;
        this.listener = listener;
    }

    // Acceso al listener desde el ViewHolder
    public static IndexCallback getListener(EpisodesAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.item_episode, parent, false);
        return new EpisodeViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes EpisodeViewHolder instances.
        onBindViewHolder((EpisodeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        EpisodeItem episode = episodes.get(position);
        holder.title.setText(episode.getNombre());
        // The number comes from the position, not from the episode: position 0 reads "Capítulo 1",
        // so reordering the list renumbers the rows.
        holder.subtitle.setText("Capítulo " + (position + 1));
    }
}
