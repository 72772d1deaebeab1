package com.velvevo.app;

/**
 * Callback that receives the ChannelItem the user selected.
 */
public interface ChannelItemListener {
    void onChannelItemSelected(ChannelItem channel);
}
