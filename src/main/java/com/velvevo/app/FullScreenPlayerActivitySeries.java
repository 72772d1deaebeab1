/*
 * Parses the episode list from JSON and turns every episode into one MediaItem of a single
 * ExoPlayer playlist, in the same order. It seeks to the clamped start index before preparing. The
 * title is rebuilt from the player's current item index each time the item changes, which works
 * only because playlist and list indexes match one to one. Errors are logged and shown, but
 * playback is not retried.
 */
package com.velvevo.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Plays a season: the episodes of `episodesJson` form the playlist, starting at
 * `currentEpisodeIndex`. The player's next/previous buttons (and media keys) move between episodes,
 * and the next one follows when an episode ends. `seriesPoster` shows until the first frame.
 */
public class FullScreenPlayerActivitySeries extends AppCompatActivity {
    private ExoPlayer player;
    private TextView titleText;
    private String seriesTitle;
    /**
     * Indexed by the player's media item index, so it must not be reordered or resized after the
     * playlist is built.
     */
    private ArrayList<EpisodeItem> episodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_player_series);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        titleText = findViewById(R.id.series_player_title);
        seriesTitle = getIntent().getStringExtra("seriesTitle");
        Glide.with(this).load(getIntent().getStringExtra("seriesPoster")).into((ImageView) findViewById(R.id.series_player_poster));

        episodes = new Gson().fromJson(getIntent().getStringExtra("episodesJson"),
                new TypeToken<ArrayList<EpisodeItem>>() {
                }.getType());
        // Gson returns null for a missing extra. Both null and an empty list close the screen
        // before any player exists.
        if (episodes == null || episodes.isEmpty()) {
            Toast.makeText(this, "No hay episodios para reproducir", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Clamped into the list: with 5 episodes, an index of 7 becomes 4 and -2 becomes 0, and a
        // missing extra means 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("currentEpisodeIndex", 0), episodes.size() - 1));

        player = new ExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.series_player_view)).setPlayer(player);
        for (EpisodeItem episode : episodes) {
            // A null url still adds an item, using an empty string, so playlist positions stay in
            // step with the episode list.
            player.addMediaItem(MediaItem.fromUri(episode.getUrl() != null ? episode.getUrl() : ""));
        }
        player.addListener(new Player.Listener() {
            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                showEpisodeTitle();
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Log.e("VelvevoPlay", "FullScreenPlayerActivitySeries ERROR: " + error.getMessage());
                Toast.makeText(FullScreenPlayerActivitySeries.this, "Error de reproducción: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Seeking before prepare selects the starting item and starts it at 0 ms.
        player.seekTo(index, 0);
        // Called directly so the title is set even if no item transition is reported for the
        // starting item.
        showEpisodeTitle();
        player.prepare();
        player.play();
    }

    private void showEpisodeTitle() {
        int index = player.getCurrentMediaItemIndex();
        String name = episodes.get(index).getNombre();
        // Example: series "Show" and an unnamed episode at index 2 read "Show - Capítulo 3".
        // Without a series title, only the episode part shows.
        titleText.setText((seriesTitle != null ? seriesTitle + " - " : "")
                + (!TextUtils.isEmpty(name) ? name : "Capítulo " + (index + 1)));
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
