/*
 * onCreate parses the shared series JSON with Gson, copies its seasons into seasonList, sets up
 * both lists and shows the first season's episodes. Both adapters get a MiniPlayerSeriesListener.
 * The static onSeasonSelected and onEpisodeClicked entry points route to selectSeason and
 * openEpisode. loadEpisodes clears and refills currentEpisodes, the list the episode adapter was
 * built on, and then notifies that adapter. Opening an episode serializes the current season's
 * episodes and starts FullScreenPlayerActivitySeries at the chosen index.
 */
package com.velvevo.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * Shows a series' seasons in a horizontal row and the chosen season's episodes in a vertical list.
 * The series comes from SharedMovieData.selectedSeriesJson, not from the launching intent.
 */
@Keep
public class MiniPlayerSeriesVertical extends AppCompatActivity {

    private ImageView imageViewSeriesBackground;
    private RecyclerView recyclerViewSeasons;
    private RecyclerView recyclerViewEpisodes;

    private SeasonListAdapter seasonListAdapter;
    private EpisodesAdapter episodesAdapter;

    /**
     * Filled once in onCreate; season positions from the season row index into it.
     */
    private ArrayList<SeasonItem> seasonList = new ArrayList<>();
    /**
     * Reused for every season: it is cleared and refilled rather than replaced.
     */
    private ArrayList<EpisodeItem> currentEpisodes = new ArrayList<>();

    private SeriesItem currentSeries;

    /**
     * Poster and title of the series, forwarded to the full-screen player as extras; both stay
     * null when no series was parsed.
     */
    private String seriesPoster;
    private String seriesTitle;

    public MiniPlayerSeriesVertical() {
    }

    /**
     * The static entry points take the activity explicitly, so callers holding only a reference
     * can drive selection without the private methods.
     */
    public static void onSeasonSelected(MiniPlayerSeriesVertical activity, int position) {
        activity.selectSeason(position);
    }

    private void selectSeason(int index) {
        loadEpisodes(index);
    }

    public static void onEpisodeClicked(MiniPlayerSeriesVertical activity, int position) {
        activity.openEpisode(position);
    }

    private void openEpisode(int index) {
        EpisodeItem episode = currentEpisodes.get(index);

        // The whole season's episodes are serialized and currentEpisodeIndex marks the choice. For
        // example, picking the third row sends all episodes with index 2.
        String jsonEpisode = new Gson().toJson(currentEpisodes);

        Intent intent = new Intent(this, FullScreenPlayerActivitySeries.class);

        intent.putExtra("episodesJson", jsonEpisode);
        intent.putExtra("currentEpisodeIndex", index);
        intent.putExtra("seriesPoster", seriesPoster);
        intent.putExtra("seriesTitle", seriesTitle);

        startActivity(intent);
    }

    private void loadEpisodes(int seasonPosition) {
        // Out-of-range positions, including -1 and any position when there are no seasons, leave
        // the shown episodes unchanged.
        if (seasonPosition < 0 || seasonPosition >= seasonList.size()) {
            return;
        }

        SeasonItem season = seasonList.get(seasonPosition);

        // Clearing first means a season with null capitulos shows an empty list rather than the
        // previous season's episodes.
        currentEpisodes.clear();

        if (season.getCapitulos() != null) {
            currentEpisodes.addAll(season.getCapitulos());
        }

        // A full refresh, since both the size and the contents of the list may change.
        episodesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mini_player_series_vertical);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        imageViewSeriesBackground = findViewById(R.id.imageViewSeriesBackground);
        recyclerViewSeasons = findViewById(R.id.recyclerViewSeasons);
        recyclerViewEpisodes = findViewById(R.id.recyclerViewEpisodes);

        // Read from a static holder. A null or empty string leaves currentSeries null, and the
        // screen opens with no seasons.
        String json = SharedMovieData.selectedSeriesJson;

        if (!TextUtils.isEmpty(json)) {
            currentSeries = new Gson().fromJson(json, SeriesItem.class);
        }

        if (currentSeries != null) {
            if (currentSeries.getTemporadas() != null) {
                seasonList.addAll(currentSeries.getTemporadas());
            }

            seriesPoster = currentSeries.getIcono();
            seriesTitle = currentSeries.getNombre();
        }

        // The background loads only for a non-empty icon; DiskCacheStrategy.ALL keeps both the
        // source and the transformed image on disk.
        if (currentSeries != null && !TextUtils.isEmpty(currentSeries.getIcono())) {
            Glide.with(this)
                    .load(currentSeries.getIcono())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageViewSeriesBackground);
        }

        // Seasons scroll horizontally and episodes vertically, each with its own
        // LinearLayoutManager.
        recyclerViewSeasons.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        seasonListAdapter = new SeasonListAdapter(
                seasonList,
                new MiniPlayerSeriesListener(this));

        recyclerViewSeasons.setAdapter(seasonListAdapter);

        recyclerViewEpisodes.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        episodesAdapter = new EpisodesAdapter(
                currentEpisodes,
                new MiniPlayerSeriesListener(this));

        recyclerViewEpisodes.setAdapter(episodesAdapter);

        // The first season is shown at start; with no seasons the episode list stays empty.
        if (!seasonList.isEmpty()) {
            loadEpisodes(0);
        }
    }
}
