/*
 * Adapter that lists MovieItem episodes by name, one text row each. Each row gets a click listener
 * built from this adapter and the row's position. dispatchClick is the static route by which
 * outside code reaches the private onItemClick.
 */
package com.velvevo.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import clicks.EpisodeClickListener;
import androidx.recyclerview.widget.RecyclerView;

import util.StringUtils;

import java.util.ArrayList;

@Keep
public class SeriesEpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MovieItem> episodesList;
    private EpisodeSelectListener onEpisodeClickListener;

    public SeriesEpisodeAdapter(ArrayList<MovieItem> episodesList, EpisodeSelectListener onEpisodeClickListener) {
        this.episodesList = episodesList;
        this.onEpisodeClickListener = onEpisodeClickListener;
    }

    /**
     * Static, so a listener that holds only an adapter reference can still invoke the private
     * handler.
     */
    public static void dispatchClick(SeriesEpisodeAdapter adapter, int position, View view) {
        adapter.onItemClick(position, view);
    }

    @Override
    public int getItemCount() {
        return episodesList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((TextViewHolder) holder, position);
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.season_category_item, parent, false);
        TextViewHolder holder = new TextViewHolder(view);
        // The title view is looked up once per created holder instead of on every bind.
        holder.title = view.findViewById(R.id.tvTitle);

        return holder;
    }

    public void onBindViewHolder(TextViewHolder holder, final int position) {
        MovieItem episode = episodesList.get(position);
        holder.title.setText(episode.getName());

        // The position is fixed when the row is bound. After items are inserted or removed,
        // affected rows must be rebound, or their clicks carry old positions.
        holder.itemView.setOnClickListener(new EpisodeClickListener(this, position, 1));
    }

    private void onItemClick(int position, View pv) {

    }
}
