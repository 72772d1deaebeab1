/*
 * Handles a click on a channel or favorite row and forwards the stored ChannelItem unless the
 * holder's selected flag is set. FavoriteKeyListener sets that flag when it handles OK or ENTER. A
 * click arriving while the flag is set is ignored once, because every click clears the flag
 * afterwards so the next one goes through.
 */
package com.velvevo.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pairs with FavoriteKeyListener. Type 0 expects a ToggleViewHolder with a ChannelItemListener;
 * any other type expects a MovieViewHolder3 with a FavoritesCallback that is also a
 * FavoritesListener.
 */
public final class FavoriteClickListener implements View.OnClickListener {

    /**
     * 0 selects the ToggleViewHolder branch, and any other value selects the favorites branch.
     */
    public final int clickType;
    public final RecyclerView.ViewHolder holder;
    public final Object callback; // ChannelItemListener o FavoritesListener
    /**
     * Fixed at construction, so it names the channel that was bound when this listener was
     * created.
     */
    public final ChannelItem channel;

    // === Constructor genérico ===
    public FavoriteClickListener(RecyclerView.ViewHolder holder, Object callback, ChannelItem channel, int clickType) {
        this.clickType = clickType;
        this.holder = holder;
        this.callback = callback;
        this.channel = channel;
    }

    @Override
    public final void onClick(View v) {
        switch (clickType) {

            // ======================================================
            // 0️⃣ TOGGLE (selección simple)
            // ======================================================
            case 0: {
                ToggleViewHolder h = (ToggleViewHolder) holder;

                // Only an unselected toggle forwards the channel, and a null listener makes the
                // click a no-op.
                if (!h.selected) {
                    ChannelItemListener listener = (ChannelItemListener) callback;
                    if (listener != null) {
                        listener.onChannelItemSelected(channel);
                    }
                }
                // resetear estado
                h.selected = false;
                break;
            }

            // ======================================================
            // 1️⃣ FAVORITOS
            // ======================================================
            default: {
                MovieViewHolder3 h = (MovieViewHolder3) holder;

                if (!h.selected) {
                    FavoritesCallback cb = (FavoritesCallback) callback;
                    if (cb != null) {
                        // The callback is checked for null as a FavoritesCallback but must also be
                        // a FavoritesListener. Its activity receives the channel through
                        // FavoritesActivity.onChannelSelected.
                        FavoritesListener listener = (FavoritesListener) cb;
                        FavoritesActivity.onChannelSelected(
                                listener.activity,
                                channel
                        );
                    }
                }
                // resetear estado
                h.selected = false;
                break;
            }
        }
    }
}
