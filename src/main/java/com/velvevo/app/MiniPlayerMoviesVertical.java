/*
 * Shows one movie whose fields come from a static JSON string in SharedMovieData, filled by open()
 * just before the activity starts. onCreate reads that string once into fields, sets up the views
 * and hands both buttons to MoreInfoClickListener, told apart by mode 0 or 1. onActionButtonClick
 * builds the ExoPlayer lazily on the first press and reuses it on later presses. onPause stores
 * the position through SharedMovieData and pauses, and onDestroy releases the player. Playback
 * therefore resumes from the stored position each time the screen is reopened.
 */
package com.velvevo.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Portrait movie detail: poster, title and description (5 lines, "Más información" expands it),
 * and a play button that plays the movie here, from its saved position. The movie comes from
 * SharedMovieData.movieJson ({name, descripcion, url, icono[, iconoHorizontal]}), not from the
 * launching intent.
 */
@Keep
public class MiniPlayerMoviesVertical extends AppCompatActivity {

    /**
     * Starts false, matching the collapsed five-line state that onCreate sets on descriptionText.
     */
    public boolean descriptionExpanded = false;
    public TextView descriptionText;
    public Button moreInfoButton;

    private ImageView posterImage;
    private PlayerView playerView;
    private ExoPlayer player;

    /**
     * Cached from the shared JSON in onCreate; saveProgress sends them along with the position, so
     * they must be set before the first save.
     */
    private String movieTitle;
    private String movieUrl;
    private String movieIcon;
    private String movieIconHorizontal;

    /** Opens movie in this screen; series are not opened in the movie mini player. */
    public static void open(Context context, MovieItem item) {
        // A series is ignored silently, with no screen opened and the shared JSON left as it was.
        if ("SERIE".equalsIgnoreCase(item.getType())) return;
        JsonObject object = new JsonObject();
        object.addProperty("name", item.getName());
        object.addProperty("descripcion", item.getDescripcion());
        object.addProperty("url", item.getUrl());
        object.addProperty("icono", item.getIcono());
        object.addProperty("iconoHorizontal", item.getIconoHorizontal());
        // The movie travels in a static field, not in an intent extra, so the new activity shows
        // whatever open() wrote last.
        SharedMovieData.movieJson = object.toString();
        context.startActivity(new Intent(context, MiniPlayerMoviesVertical.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_player_movies_vertical);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        posterImage = findViewById(R.id.imagePoster);
        playerView = findViewById(R.id.playerView);
        TextView titleText = findViewById(R.id.textTitle);
        descriptionText = findViewById(R.id.textDescription);
        moreInfoButton = findViewById(R.id.buttonMoreInfo);
        Button playButton = findViewById(R.id.buttonPlay);

        // With no shared JSON the title and description stay as the layout has them, movieUrl
        // stays null and the play button does nothing.
        String json = SharedMovieData.movieJson;
        if (!TextUtils.isEmpty(json)) {
            JsonObject movie = new Gson().fromJson(json, JsonObject.class);
            movieTitle = stringOf(movie, "name");
            movieUrl = stringOf(movie, "url");
            movieIcon = stringOf(movie, "icono");
            movieIconHorizontal = stringOf(movie, "iconoHorizontal");
            titleText.setText(movieTitle);
            descriptionText.setText(stringOf(movie, "descripcion"));
        }
        // Checked outside the JSON branch because movieIcon is also null when there was no JSON at
        // all.
        if (!TextUtils.isEmpty(movieIcon)) {
            Glide.with(this).load(movieIcon).placeholder(android.R.drawable.ic_menu_gallery).into(posterImage);
        }

        descriptionText.setMaxLines(5);
        moreInfoButton.setOnClickListener(new MoreInfoClickListener(this, 0));
        playButton.setOnClickListener(new MoreInfoClickListener(this, 1));
        // The play button gets initial focus, so a D-pad press acts on it first.
        playButton.requestFocus();
    }

    private static String stringOf(JsonObject object, String name) {
        // Returns null both when the key is absent and when it holds JSON null.
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    // Reproduce la película aquí mismo, desde donde se dejó.
    public void onActionButtonClick() {
        // Without a URL there is nothing to play, so the poster stays visible.
        if (TextUtils.isEmpty(movieUrl)) return;
        // The player is built only on the first press; later presses skip this block and resume
        // the existing player from where it was paused.
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
            player.addListener(new PlaybackErrorLogger());
            playerView.setPlayer(player);
            player.setMediaItem(MediaItem.fromUri(movieUrl));
            player.prepare();
            // Seeks to the position stored by saveProgress for this same URL, so progress is kept
            // per movie URL.
            player.seekTo(SharedMovieData.getSavedPosition(this, movieUrl));
        }
        posterImage.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        player.play();
    }

    // Guarda el progreso para "Continuar Viendo".
    private void saveProgress() {
        // getDuration() is negative while the duration is still unknown, so nothing is stored
        // before the media has loaded far enough to report one.
        if (player != null && player.getDuration() > 0) {
            SharedMovieData.savePlaybackProgress(this, movieUrl, player.getCurrentPosition(), player.getDuration(),
                    movieTitle, movieIcon, movieIconHorizontal);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Progress is saved before pausing so the stored position matches the frame left on
        // screen.
        saveProgress();
        if (player != null) player.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The field is set to null so that any later call sees that no player exists.
            player.release();
            player = null;
        }
    }
}
