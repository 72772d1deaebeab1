/*
 * Shows one movie at a time, first from the extras and then from the list. The ExoPlayer is
 * created lazily on the first play press rather than on screen entry, and lives only for the
 * current movie. Switching movies, leaving the screen or destroying it saves progress through
 * SharedMovieData first, then pauses or releases the player. Button clicks and list taps arrive
 * through PlayerClickListener and ClickActionListener, which call the static accessors at the
 * bottom.
 */
package com.velvevo.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.OnFetchCompleteListener;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Landscape movie mini player: the movie's details, a small player (play/pause button, full-screen
 * button) and the list it was opened from. The movie comes in the extras movieTitle, movieUrl,
 * movieIcon, movieIconHorizontal and movieDescription; the list in SharedMovieData.movieListJson.
 */
@Keep
public class MiniPlayerMovies extends AppCompatActivity {

    private ImageView backgroundImage;
    private TextView titleText;
    private TextView descriptionText;
    private Button toggleButton;
    private PlayerView playerView;
    private ExoPlayer player;

    /**
     * Filled from the shared JSON before the adapter is set, and indexed by the positions the list
     * reports through onItemClicked.
     */
    private final ArrayList<MovieItem> movieList = new ArrayList<>();

    private String movieTitle;
    private String movieUrl;
    private String movieIcon;
    private String movieIconHorizontal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_player_movies);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        backgroundImage = findViewById(R.id.imageBackground);
        titleText = findViewById(R.id.textTitle);
        descriptionText = findViewById(R.id.textDescription);
        playerView = findViewById(R.id.playerView);
        toggleButton = findViewById(R.id.buttonPlay);
        Button fullScreenButton = findViewById(R.id.buttonFullScreen);
        RecyclerView relatedList = findViewById(R.id.recyclerRelated);

        toggleButton.setOnClickListener(new PlayerClickListener(this, 0));
        fullScreenButton.setOnClickListener(new PlayerClickListener(this, 1));

        String json = SharedMovieData.movieListJson;
        // A null or empty string, or JSON that parses to null, leaves the list empty, while the
        // current movie still shows.
        if (!TextUtils.isEmpty(json)) {
            ArrayList<MovieItem> list = new Gson().fromJson(json, new TypeToken<ArrayList<MovieItem>>() {}.getType());
            if (list != null) movieList.addAll(list);
        }
        relatedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relatedList.setAdapter(new RelatedAdapter(movieList, new OnFetchCompleteListener(this, 23)));

        Intent intent = getIntent();
        showMovie(intent.getStringExtra("movieTitle"), intent.getStringExtra("movieUrl"),
                intent.getStringExtra("movieIcon"), intent.getStringExtra("movieIconHorizontal"),
                intent.getStringExtra("movieDescription"));
        // Focus starts on the play button, so a remote's OK starts playback.
        toggleButton.requestFocus();
    }

    // Muestra una película; el reproductor empieza con el botón de reproducir.
    private void showMovie(String title, String url, String icon, String iconHorizontal, String description) {
        movieTitle = title;
        movieUrl = url;
        movieIcon = icon;
        movieIconHorizontal = iconHorizontal;
        titleText.setText(title);
        descriptionText.setText(description);
        // The horizontal image is preferred as the background. With neither image, the background
        // turns plain black.
        String background = TextUtils.isEmpty(iconHorizontal) ? icon : iconHorizontal;
        if (!TextUtils.isEmpty(background)) {
            Glide.with(this).load(background).into(backgroundImage);
        } else {
            backgroundImage.setImageResource(android.R.color.black);
        }
        // Reset because a freshly shown movie has no player yet, so the next press starts it.
        toggleButton.setText("Reproducir");
    }

    // Play / pausa en el mini reproductor, desde la posición guardada la primera vez.
    private void togglePlayback() {
        // Without a URL, the press does nothing and no player is built.
        if (TextUtils.isEmpty(movieUrl)) return;
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
            player.addListener(new PlaybackErrorLogger());
            playerView.setPlayer(player);
            player.setMediaItem(MediaItem.fromUri(movieUrl));
            player.prepare();
            // Seeking right after prepare starts the movie at the position
            // SharedMovieData.getSavedPosition gives. This runs only when the player is first
            // built, so later presses just toggle.
            player.seekTo(SharedMovieData.getSavedPosition(this, movieUrl));
            playerView.setVisibility(View.VISIBLE);
        }
        // A new player has playWhenReady false, so the first press always plays and sets the
        // button to Pausa.
        if (player.getPlayWhenReady()) {
            player.pause();
            toggleButton.setText("Reproducir");
        } else {
            player.play();
            toggleButton.setText("Pausa");
        }
    }

    // Pantalla completa: el reproductor completo sigue desde la posición guardada.
    private void openFullScreen() {
        if (TextUtils.isEmpty(movieUrl)) return;
        // Starting the full-screen activity pauses this one first. onPause therefore saves
        // progress and pauses the mini player before the full-screen player seeks to its saved
        // position.
        Intent intent = new Intent(this, FullScreenPlayerActivity.class);
        intent.putExtra("videoUrl", movieUrl);
        intent.putExtra("title", movieTitle);
        startActivity(intent);
    }

    // Cambia a otra película de la lista.
    private void selectMovie(int position) {
        MovieItem item = movieList.get(position);
        // Release comes before showMovie because it saves progress under the old movie's URL and
        // title, which showMovie would otherwise overwrite first.
        releasePlayer();
        showMovie(item.getName(), item.getUrl(), item.getIcono(), item.getIconoHorizontal(), item.getDescripcion());
        toggleButton.requestFocus();
    }

    // Guarda el progreso para "Continuar Viendo".
    private void saveProgress() {
        // Duration is not known before the media loads, so nothing is saved for a movie that never
        // got that far.
        if (player != null && player.getDuration() > 0) {
            SharedMovieData.savePlaybackProgress(this, movieUrl, player.getCurrentPosition(), player.getDuration(),
                    movieTitle, movieIcon, movieIconHorizontal);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            saveProgress();
            player.release();
            player = null;
            // Detached and hidden so the view shows no old frame until the next play press builds
            // a new player.
            playerView.setPlayer(null);
            playerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved on every pause, including a move to full screen or to another app. The player is
        // kept and the button reset, so the next press resumes.
        saveProgress();
        if (player != null) {
            player.pause();
            toggleButton.setText("Reproducir");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releasePlayer saves progress once more before freeing the player.
        releasePlayer();
    }

    // Accesos estáticos para PlayerClickListener y ClickActionListener
    public static void onToggleClick(MiniPlayerMovies activity, View view) { activity.togglePlayback(); }
    public static void onActionClick(MiniPlayerMovies activity, View view) { activity.openFullScreen(); }
    /**
     * position indexes movieList, the same list that RelatedAdapter shows.
     */
    public static void onItemClicked(MiniPlayerMovies activity, int position) { activity.selectMovie(position); }

    /** Posters of the list; a click reaches onItemClicked through ImageViewHolder. */
    private static final class RelatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The activity's own movieList, shared by reference.
         */
        private final ArrayList<MovieItem> items;
        private final ListenerMarker listener;

        RelatedAdapter(ArrayList<MovieItem> items, ListenerMarker listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_poster, parent, false);
            // The listener is given to each holder, which sets the click handler once at creation.
            return new ImageViewHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MovieItem item = items.get(position);
            // The vertical poster is preferred here, the reverse of the background choice in
            // showMovie.
            String poster = TextUtils.isEmpty(item.getIcono()) ? item.getIconoHorizontal() : item.getIcono();
            Glide.with(holder.itemView.getContext()).load(poster)
                    .placeholder(android.R.drawable.ic_menu_gallery).into(((ImageViewHolder) holder).image);
        }
    }
}
