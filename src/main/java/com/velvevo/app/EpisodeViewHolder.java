/*
 * Binds one episode row by caching its title and subtitle views and attaching a click listener
 * that refers back to this holder and its adapter.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clicks.EpisodeClickListener;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
	public final EpisodesAdapter adapter;
	public final TextView title;
    public final TextView subtitle;

	public EpisodeViewHolder(EpisodesAdapter owner, View itemView) {
		super(itemView);
		this.adapter = owner;
		title = itemView.findViewById(R.id.episode_title);
        subtitle = itemView.findViewById(R.id.episode_subtitle);
		// One listener per holder, created in mode 6 with this holder as its reference.
		itemView.setOnClickListener(new EpisodeClickListener(this, 6));
    }
}
