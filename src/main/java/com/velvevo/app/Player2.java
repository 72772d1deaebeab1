/*
 * Plays a web-discovered stream. onCreate loads the page in a WebView with JavaScript, DOM storage
 * and autoplay enabled, sending the headers from the intent. WebConsoleClient and PlayerWrapper
 * watch the page and call the static loadStream with the m3u8 they find. loadStream creates a new
 * ExoPlayer through SharedMovieData.createPlayer with the same headers and shows the loading view.
 * Each new stream replaces the previous player, and onDestroy releases the last one.
 */
package com.velvevo.app;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * WEBVIEW2 channels: the page `webUrl` is loaded with the `headers2` headers; the m3u8 stream it
 * loads (console "M3U8 FOUND", WebConsoleClient 0, or its request, PlayerWrapper) is played with
 * ExoPlayer and the same headers. Buffering, end and errors go through PlayerEventListener.
 */
public class Player2 extends AppCompatActivity {
    /**
     * Public so the web clients and the event listener can read and set them on this instance.
     */
    public String currentUrl;
    public String currentM3u8Url;
    public View loadingView;
    public ExoPlayer exoPlayer;

    private PlayerView playerView;
    private Map<String, String> headers2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate so the window is created without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player2);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        playerView = findViewById(R.id.player2_view);
        loadingView = findViewById(R.id.player2_loading);
        WebView webView = findViewById(R.id.player2_web);

        // Gson returns null for a missing extra, so the map falls back to empty and later calls
        // never receive null headers.
        headers2 = new Gson().fromJson(getIntent().getStringExtra("headers2"),
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        if (headers2 == null) {
            headers2 = new HashMap<>();
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebConsoleClient(this, 0));
        webView.setWebViewClient(new PlayerWrapper(this));
        String webUrl = getIntent().getStringExtra("webUrl");
        if (webUrl != null) {
            // Without a webUrl the page never loads, so no stream is found and nothing plays.
            webView.loadUrl(webUrl, headers2);
        }
    }

    /**
     * Plays url in a new player (the previous one is released), with the page's headers.
     */
    public static void loadStream(Player2 player, String url) {
        // Each call replaces the player, so a page that reports several streams ends up playing
        // the last one found.
        player.currentUrl = url;
        if (player.exoPlayer != null) {
            player.exoPlayer.release();
        }
        // The URL and headers are wrapped in a ChannelItem because createPlayer takes a channel
        // and reads both from it.
        ChannelItem stream = new ChannelItem();
        stream.setUrl(url);
        stream.setHeaders(player.headers2);
        player.loadingView.setVisibility(View.VISIBLE);
        player.exoPlayer = SharedMovieData.createPlayer(player, stream, new PlayerEventListener(player), player.playerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }
}
