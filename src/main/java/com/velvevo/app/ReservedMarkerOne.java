package com.velvevo.app;

/**
 * Long-press callback of a channel (ChannelAdapter, FavoriteLongClickListener mode 0).
 */
public interface ReservedMarkerOne {
    void onChannelLongClicked(ChannelItem channel);
}
