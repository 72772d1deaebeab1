/*
 * Caches the name view and attaches its focus and key listeners once, at creation. It passes
 * itself to those listeners so they can reach nameText and the owning adapter.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One channel row of PlayerActivity's overlay: focus scrolls the name (ItemFocusListener 1), LEFT
 * goes back to the categories (DispatchingKeyListener 1).
 */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept so listeners that receive this holder can reach the overlay's adapter.
     */
    public final FloatingChannelsAdapter adapter;
    public final TextView nameText;

    public ChannelViewHolder(FloatingChannelsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameText = itemView.findViewById(R.id.floating_channel_name);
        itemView.setOnFocusChangeListener(new ItemFocusListener(this, 1));
        itemView.setOnKeyListener(new DispatchingKeyListener(this, 1));
    }
}
