/*
 * Reads the category's movies from a static JSON string rather than from the intent, and parses
 * them with Gson into a list the activity owns. That list goes to MovieListAdapter with this
 * activity as its SelectionCallback. The adapter reports a chosen position back through
 * onSelected, which indexes the same list.
 */
package com.velvevo.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Every movie of one category ("see all" on PeliSeriesVertical) in a 3-column grid. The name comes
 * in the extra categoryName, the movies as JSON in SharedMovieData.categoryJson. A click opens the
 * movie in MiniPlayerMoviesVertical.
 */
@Keep
public class FullCategoryVertical extends AppCompatActivity implements SelectionCallback {

    /**
     * Filled once in onCreate before the adapter is set, and indexed by the positions the adapter
     * reports.
     */
    private final ArrayList<MovieItem> movies = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_category_vertical);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        ((TextView) findViewById(R.id.textCategoryName)).setText(getIntent().getStringExtra("categoryName"));

        String json = SharedMovieData.categoryJson;
        // A null or empty string, or JSON that parses to null, leaves the grid empty.
        if (!TextUtils.isEmpty(json)) {
            ArrayList<MovieItem> list = new Gson().fromJson(json, new TypeToken<ArrayList<MovieItem>>() {}.getType());
            if (list != null) movies.addAll(list);
        }

        RecyclerView grid = findViewById(R.id.recyclerMovies);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new MovieListAdapter(movies, this));
        // Posted so that the first cell exists before it is asked to take focus.
        grid.post(new FocusFirstChildTask(grid, 1));
    }

    @Override
    public void onSelected(int position) {
        MiniPlayerMoviesVertical.open(this, movies.get(position));
    }
}
