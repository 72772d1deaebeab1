/*
 * Binds each channel row to its number and name, and sets a tap listener that passes the bound
 * ChannelItem itself, not a position, to the listener. Holders are built with this adapter so they
 * can reach the listener through getListener. The channel list is kept by reference.
 */
package com.velvevo.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Channel column of PlayerActivity's channel-list overlay: the channels of the selected category,
 * each shown with its global number. OK/tap plays one (onChannelClicked); LEFT goes back to the
 * categories (onLeftPressed).
 */
public final class FloatingChannelsAdapter extends RecyclerView.Adapter<ChannelViewHolder> {

    public interface Listener {
        void onChannelClicked(ChannelItem channel);

        void onLeftPressed();
    }

    private final ArrayList<ChannelItem> channels;
    private final Listener listener;

    public FloatingChannelsAdapter(ArrayList<ChannelItem> channels, Listener listener) {
        this.channels = channels;
        this.listener = listener;
    }

    public static Listener getListener(FloatingChannelsAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_floating_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        ChannelItem channel = channels.get(position);
        // Two spaces separate number and name: global index 12 and name News show as "12  News".
        holder.nameText.setText(channel.getGlobalIndex() + "  " + channel.getName());
        // Set on every bind because the lambda captures the channel, and recycled rows change
        // channel.
        holder.itemView.setOnClickListener(v -> listener.onChannelClicked(channel));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
