/*
 * Binds a channel list to item_channel cards. View lookups happen once per holder at creation.
 * Each bind sets the name, loads the icon and installs fresh listeners that capture that row's
 * ChannelItem. All three listener classes are built with mode 0.
 */
package com.velvevo.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import util.StringUtils;

/**
 * Channel grid: one ToggleViewHolder per channel with its name and icon. Click or OK/ENTER goes to
 * the ChannelItemListener; a long press goes to longClickListener, only when one is given.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ToggleViewHolder> {

    private final ArrayList<ChannelItem> channels;
    private final ChannelItemListener listener;
    private final ChannelLongClickListener longClickListener;

    public ChannelAdapter(ArrayList<ChannelItem> channels, ChannelItemListener listener) {
        this(channels, listener, null);
    }

    public ChannelAdapter(ArrayList<ChannelItem> channels, ChannelItemListener listener,
                          ChannelLongClickListener longClickListener) {
        this.channels = channels;
        this.listener = listener;
        this.longClickListener = longClickListener;
    }

    @NonNull
    @Override
    public ToggleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.item_channel, parent, false);
        ToggleViewHolder holder = new ToggleViewHolder(view);
        holder.titleText = view.findViewById(R.id.textViewChannelName);
        holder.iconImage = view.findViewById(R.id.imageViewChannelIcon);
        // The two views are cached on the holder, so binds never call findViewById.
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ToggleViewHolder holder, int position) {
        ChannelItem channel = channels.get(position);
        holder.titleText.setText(channel.getName());
        // Glide.with(view) ties the load to that view's lifecycle; the gallery drawable shows
        // while the icon loads.
        Glide.with(holder.iconImage).load(channel.getIcono())
                .placeholder(android.R.drawable.ic_menu_gallery).into(holder.iconImage);
        // Reset on every bind because holders are reused across channels.
        holder.selected = false;
        // Replaced per bind because each listener holds its channel; a recycled holder must not
        // keep the previous one.
        holder.itemView.setOnClickListener(new FavoriteClickListener(holder, listener, channel, 0));
        holder.itemView.setOnKeyListener(new FavoriteKeyListener(holder, listener, channel, 0));
        // longClickListener is fixed for the adapter, so either every bind sets a long-click
        // handler or none does.
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(
                    new FavoriteLongClickListener(holder, longClickListener, channel, 0));
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
