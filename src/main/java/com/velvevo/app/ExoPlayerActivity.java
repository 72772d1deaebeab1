/*
 * Builds a full-screen player screen that keeps the display awake and sets the title. It runs the
 * network check synchronously, and only if the activity is still alive does it wrap the URL in a
 * ChannelItem and pass it to SharedMovieData.createPlayer with this activity's error listener. The
 * static accessors let the listener classes reach the indicator and close the screen, and
 * onDestroy frees the player.
 */
package com.velvevo.app;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays the extra `videoUrl` under its `title`. The loading indicator goes once playback starts
 * (PlayerErrorListener 0, which also logs errors). A VPN or a proxy closes it (ExoSecurityCheck).
 */
public class ExoPlayerActivity extends AppCompatActivity {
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
        // Keeps the display on while this screen is showing, so the device does not sleep during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadingIndicator = findViewById(R.id.exo_player_loading);
        ((TextView) findViewById(R.id.exo_player_title)).setText(getIntent().getStringExtra("title"));

        new ExoSecurityCheck(this).run();
        // runOnUiThread runs its action at once when called on the UI thread, as here. A close
        // triggered by the check has therefore already happened, and the player is never built.
        if (isFinishing()) {
            return;
        }
        ChannelItem video = new ChannelItem();
        video.setUrl(getIntent().getStringExtra("videoUrl"));
        player = SharedMovieData.createPlayer(this, video, new PlayerErrorListener(this, 0), (PlayerView) findViewById(R.id.exo_player_view));
    }

    public static View getLoadingIndicator(ExoPlayerActivity activity) {
        return activity.loadingIndicator;
    }

    /**
     * The toast is shown before finish, so the message stays on screen after the activity closes.
     */
    public static void exitWithMessage(ExoPlayerActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.finish();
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
