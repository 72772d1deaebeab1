/*
 * Handles a long press on a channel or favorite row and ignores it while the holder's selected
 * flag is set. Type 0 tells a ChannelLongClickListener which channel was pressed. Any other type
 * passes the channel and the holder's adapter position to FavoritesActivity.onChannelLongClicked
 * and returns its result. Unlike the click listener, this never clears the flag.
 */
package com.velvevo.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FavoriteLongClickListener implements View.OnLongClickListener {

    /**
     * 0 is for ToggleViewHolder rows, and anything else is for MovieViewHolder3 rows.
     */
    public final int longClickType;
    public final RecyclerView.ViewHolder holder;
    public final Object callback;
    public final ChannelItem channel;

    // === Constructor genérico ===
    public FavoriteLongClickListener(RecyclerView.ViewHolder holder, Object callback, ChannelItem channel, int longClickType) {
        this.longClickType = longClickType;
        this.holder = holder;
        this.callback = callback;
        this.channel = channel;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (longClickType) {

            // ======================================================
            // 0️⃣ LONG CLICK EN CANAL
            // ======================================================
            case 0: {
                ToggleViewHolder h = (ToggleViewHolder) holder;
                // Returning false while the flag is set reports the long press as not consumed.
                boolean handled = false;

                if (!h.selected) {
                    // The callback must be a ChannelLongClickListener (EpisodeItemVertical's
                    // onChannelLongClicked). This branch returns true whenever selected was false.
                    ((ChannelLongClickListener) callback).onChannelLongClicked(channel);
                    handled = true;
                }
                return handled;
            }

            // ======================================================
            // 1️⃣ LONG CLICK EN FAVORITO
            // ======================================================
            default: {
                MovieViewHolder3 h = (MovieViewHolder3) holder;
                boolean handled = false;

                if (!h.selected) {
                    // The position is read at press time and passed along with the channel.
                    int position = h.getAdapterPosition();
                    FavoritesListener listener = (FavoritesListener) callback;
                     // The long press counts as consumed only when onChannelLongClicked returns
                     // true.
                     handled = FavoritesActivity.onChannelLongClicked(listener.activity, channel, position);
                }
                return handled;
            }
        }
    }
}
