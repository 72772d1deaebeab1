/*
 * Reacts to OK and ENTER presses on a channel or favorites row. On key down it sets the holder's
 * selected flag, forwards the stored ChannelItem and reports the event as handled. Any other key
 * or action returns false, so normal key handling continues. FavoriteClickListener reads and
 * clears the flag, and FavoriteLongClickListener checks it. A click or long click that arrives
 * while it is set therefore does nothing.
 */
package com.velvevo.app;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * keyType 0 expects a ToggleViewHolder with a ChannelItemListener. Any other value expects a
 * MovieViewHolder3 with a callback that is both FavoritesCallback and FavoritesListener.
 */
public final class FavoriteKeyListener implements View.OnKeyListener {

    /**
     * 0 picks the ToggleViewHolder branch, and any other value picks the favorites branch.
     */
    public final int keyType;
    public final RecyclerView.ViewHolder holder;
    public final Object callback;
    public final ChannelItem channel;

    // === Constructor genérico ===
    public FavoriteKeyListener(RecyclerView.ViewHolder holder, Object callback, ChannelItem channel, int keyType) {
        this.keyType = keyType;
        this.holder = holder;
        this.callback = callback;
        this.channel = channel;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyType) {

            // ======================================================
            // 0️⃣ TOGGLE (OK / ENTER)
            // ======================================================
            case 0: {
                ToggleViewHolder toggle = (ToggleViewHolder) holder;
                boolean handled = false;

                // Only ACTION_DOWN is acted on, so the matching ACTION_UP is returned unhandled.
                // Both DPAD_CENTER and ENTER count as OK.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                            || keyCode == KeyEvent.KEYCODE_ENTER) {

                        // Set before the callback runs and left set; FavoriteClickListener clears
                        // it on the next click.
                        toggle.selected = true;

                        ChannelItemListener listener = (ChannelItemListener) callback;
                        if (listener != null) {
                            listener.onChannelItemSelected(channel);
                        }
                        // Handled is true even with a null listener, so the key is consumed
                        // whether or not anyone was told.
                        handled = true;
                    }
                }
                return handled;
            }

            // ======================================================
            // 1️⃣ FAVORITOS (OK / ENTER)
            // ======================================================
            default: {
                MovieViewHolder3 favHolder = (MovieViewHolder3) holder;
                boolean handled = false;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                            || keyCode == KeyEvent.KEYCODE_ENTER) {

                        // Same flag handling as the toggle branch, applied to a MovieViewHolder3.
                        favHolder.selected = true;

                        FavoritesCallback cb = (FavoritesCallback) callback;
                        if (cb != null) {
                            // Checked for null as a FavoritesCallback, then cast to
                            // FavoritesListener to reach its activity.
                            FavoritesListener listener = (FavoritesListener) cb;
                            FavoritesActivity.onChannelSelected(
                                    listener.activity,
                                    channel
                            );
                        }
                        handled = true;
                    }
                }
                return handled;
            }
        }
    }
}
