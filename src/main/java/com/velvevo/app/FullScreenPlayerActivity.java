/*
 * Sets up a full-screen player screen that keeps the display awake, and wraps the URL in a
 * ChannelItem for SharedMovieData.createPlayer. It then seeks to the position
 * SharedMovieData.getSavedPosition gives for that URL. The loading indicator is looked up before
 * the player is made, so the error listener can reach it through getLoadingIndicator. onDestroy
 * frees the player.
 */
package com.velvevo.app;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays the extra `videoUrl` full screen under its `title`, from the position the mini player saved.
 * The loading indicator goes once playback starts (PlayerErrorListener 1, which also logs errors).
 */
public class FullScreenPlayerActivity extends AppCompatActivity {
    private ExoPlayer player;
    private View loadingIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Keeps the display on while this screen is showing, so the device does not sleep during a
        // movie.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadingIndicator = findViewById(R.id.exo_player_loading);
        ((TextView) findViewById(R.id.exo_player_title)).setText(getIntent().getStringExtra("title"));

        ChannelItem video = new ChannelItem();
        video.setUrl(getIntent().getStringExtra("videoUrl"));
        player = SharedMovieData.createPlayer(this, video, new PlayerErrorListener(this, 1), (PlayerView) findViewById(R.id.exo_player_view));
        // The null check skips the seek when no player came back.
        if (player != null) player.seekTo(SharedMovieData.getSavedPosition(this, video.getUrl()));
    }

    public static View getLoadingIndicator(FullScreenPlayerActivity activity) {
        return activity.loadingIndicator;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
