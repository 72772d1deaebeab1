/*
 * The WebView calls shouldInterceptRequest on a background thread for every resource it fetches.
 * Each request whose path ends in .m3u8 is passed as a full URL to onPageUrlChanged. That method
 * posts the hand-over to the owning Activity's UI thread. The client never serves or blocks a
 * request itself.
 */
package com.velvevo.app;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.runnable.ActionRunnable;

/**
 * Player2's WebViewClient: keeps the page's navigation inside the WebView and watches the page's
 * requests. An .m3u8 request is the stream; ActionRunnable 23 plays it when it differs from the
 * one playing.
 */
public final class PlayerWrapper extends WebViewClient implements PlayerWebCallback {
    /**
     * Must be an Activity, because onPageUrlChanged casts it without a check.
     */
    public final Object owner;

    public PlayerWrapper(Object owner) {
        this.owner = owner;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String path = request.getUrl().getPath();
        // Only the path is tested, so a query such as ?token=1 after .m3u8 still matches, while an
        // uppercase .M3U8 matches thanks to toLowerCase.
        if (path != null && path.toLowerCase().endsWith(".m3u8")) {
            onPageUrlChanged(request.getUrl().toString());
        }
        // null: the WebView loads the request itself.
        return null;
    }

    /**
     * Called off the UI thread; the stream is handed over on it.
     */
    @Override
    public void onPageUrlChanged(String url) {
        ((Activity) owner).runOnUiThread(new ActionRunnable(this, url, 23));
    }
}
