/*
 * Reads the episode list from the launching intent and shows it in a vertical RecyclerView. Each
 * card's click goes through a listener built with this activity.
 */
package com.velvevo.app;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.OnFetchCompleteListener;

import java.util.ArrayList;

/**
 * Episode cards of a series whose episodes are MovieItems (extra "episodes", a Parcelable
 * ArrayList). A card plays its episode in ExoPlayerActivity (ClickActionListener mode 3).
 */
@Keep
public class RedirectSeries extends AppCompatActivity {

    /**
     * Starts empty so the adapter always gets a list, even when the intent carries no extra.
     */
    public ArrayList<MovieItem> episodes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect_series);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Null when the extra is missing; the empty default then stays and the list shows nothing.
        ArrayList<MovieItem> extra = getIntent().getParcelableArrayListExtra("episodes");
        if (extra != null) {
            episodes = extra;
        }

        RecyclerView recyclerView = findViewById(R.id.redirect_episodes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps this list reference, so assigning a new list to episodes later would
        // not reach it.
        recyclerView.setAdapter(new SeriesEpisodeAdapterVertical(episodes, new OnFetchCompleteListener(this, 26)));
    }
}
