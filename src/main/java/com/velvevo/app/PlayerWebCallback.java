/*
 * Callback that receives a stream URL spotted while a page loads.
 */
package com.velvevo.app;

/**
 * Told the stream URL a web page was found to load (WebConsoleClient's non-Player2 mode,
 * PlayerWrapper).
 */
public interface PlayerWebCallback {
    void onPageUrlChanged(String url);
}
