/*
 * Single-method callback, so a lambda can implement it.
 */
package com.velvevo.app;

/**
 * Long-press callback of a channel (ChannelAdapter, FavoriteLongClickListener mode 0).
 */
public interface ChannelLongClickListener {
    void onChannelLongClicked(ChannelItem channel);
}
