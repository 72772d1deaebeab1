/*
 * Builds the series screen from a SeriesItem passed as JSON in the intent. The activity's seasons
 * and episodes lists are the same objects the two adapters are given, so changes are made in place
 * and followed by a notify. SeriesPositionListener links the lists back to the activity, and the
 * static handle methods are the way in to the private selectSeason and playEpisode. One
 * main-thread handler carries the focus retry task; it is cleared before each new season is shown
 * and again in onDestroy.
 */
package com.velvevo.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Landscape series mini player: the series from the "seriesJson" extra (Gson of a SeriesItem), its
 * seasons on the left and the chosen season's episodes on the right. Picking a season shows its
 * episodes and moves focus to the first one; an episode plays in FullScreenPlayerActivitySeries.
 * Without the extra the lists stay empty.
 */
@Keep
public class MiniPlayerSeries extends AppCompatActivity {

    private RecyclerView seasonsRecycler;
    private RecyclerView episodesRecycler;
    private EpisodesAdapter episodesAdapter;

    /**
     * Both lists are final and passed to their adapters, so they are refilled in place and never
     * reassigned.
     */
    private final ArrayList<SeasonItem> seasons = new ArrayList<>();
    private final ArrayList<EpisodeItem> episodes = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String seriesPoster;
    private String seriesTitle;

    /**
     * Static wrappers that let other classes reach the private selectSeason and playEpisode, and
     * read episodesRecycler, for a given activity.
     */
    public static void handleProgressChanged(MiniPlayerSeries player, int position) {
        player.selectSeason(position);
    }

    public static void handleIndexChanged(MiniPlayerSeries player, int index) {
        player.playEpisode(index);
    }

    public static RecyclerView getEpisodesRecycler(MiniPlayerSeries player) {
        return player.episodesRecycler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_player_series);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        ImageView backgroundImage = findViewById(R.id.mini_series_background);
        TextView titleText = findViewById(R.id.mini_series_title);
        seasonsRecycler = findViewById(R.id.mini_series_seasons);
        episodesRecycler = findViewById(R.id.mini_series_episodes);

        String json = getIntent().getStringExtra("seriesJson");
        // Gson returns null for an empty or missing extra; in that case the title, background and
        // lists are left empty.
        SeriesItem series = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, SeriesItem.class);
        if (series != null) {
            if (series.getTemporadas() != null) {
                seasons.addAll(series.getTemporadas());
            }
            seriesPoster = series.getIcono();
            seriesTitle = series.getNombre();
            titleText.setText(seriesTitle);
            // The horizontal logo is used when it is present, otherwise the poster; for example,
            // an empty logoHorizontal loads the icono image instead.
            String background = TextUtils.isEmpty(series.getLogoHorizontal()) ? seriesPoster : series.getLogoHorizontal();
            Glide.with(this).load(background).into(backgroundImage);
        }

        SeriesPositionListener listener = new SeriesPositionListener(this);

        seasonsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        seasonsRecycler.setAdapter(new SeasonListAdapter(seasons, listener));

        episodesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        episodesAdapter = new EpisodesAdapter(episodes, listener);
        episodesRecycler.setAdapter(episodesAdapter);

        // Shows the first season at start; with no seasons the range check in selectSeason makes
        // this a no-op.
        selectSeason(0);
    }

    // Muestra los capítulos de la temporada y enfoca el primero cuando ya está en pantalla
    private void selectSeason(int position) {
        // Any position outside the seasons list is ignored, so the current episodes stay on
        // screen.
        if (position < 0 || position >= seasons.size()) {
            return;
        }
        episodes.clear();
        if (seasons.get(position).getCapitulos() != null) {
            episodes.addAll(seasons.get(position).getCapitulos());
        }
        // The episodes list is refilled in place, so the adapter has to be told that the whole
        // list changed.
        episodesAdapter.notifyDataSetChanged();
        episodesRecycler.scrollToPosition(0);
        // Drops any focus retry still pending from an earlier season, so only the latest selection
        // moves focus.
        handler.removeCallbacksAndMessages(null);
        handler.post(new EpisodeFocusRetryTask(this, 0, handler));
    }

    // La temporada entera va al reproductor, que pasa de un capítulo al siguiente
    private void playEpisode(int index) {
        Intent intent = new Intent(this, FullScreenPlayerActivitySeries.class);
        // The full current season is serialized, and index points into that list; if the season
        // changed after the click, the index refers to the new list.
        intent.putExtra("episodesJson", new Gson().toJson(episodes));
        intent.putExtra("currentEpisodeIndex", index);
        intent.putExtra("seriesPoster", seriesPoster);
        intent.putExtra("seriesTitle", seriesTitle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending focus tasks are removed so they cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
