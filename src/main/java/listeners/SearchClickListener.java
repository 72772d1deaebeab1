/*
 * Routes a click to the screen or row that target points to, chosen by mode. Mode 12 passes the
 * clicked view to PeliSeries.openSearch. Mode 13 looks up the clicked MovieItem through the
 * holder's adapter and starts a player screen from that adapter's activity. target must be of the
 * type its mode casts to, or the cast throws ClassCastException.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.velvevo.app.MiniPlayerMovies;
import com.velvevo.app.MiniPlayerSeries;
import com.velvevo.app.MovieItem;
import com.velvevo.app.MovieListAdapter2;
import com.velvevo.app.MovieViewHolder;
import com.velvevo.app.PeliSeries;
import com.velvevo.app.PeliSeriesNetflixActivity;
import com.velvevo.app.SharedMovieData;

/**
 * Click listener whose mode picks the target: 12 the search button of PeliSeries, 13 a poster of
 * PeliSeriesNetflixActivity, 19 a series category row and 21 a series poster (their adapters keep
 * no listener, so these two do nothing).
 */
public final class SearchClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public SearchClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 12:
                PeliSeries.openSearch((PeliSeries) target, view);
                return;
            case 13: {
                MovieViewHolder holder = (MovieViewHolder) target;
                // Read at click time because the holder may have been rebound to another row; -1
                // means it has no position, for example while being removed, and the click is
                // dropped.
                int position = holder.getAdapterPosition();
                if (position == -1) return;
                MovieListAdapter2 adapter = holder.adapter;
                PeliSeriesNetflixActivity activity = adapter.activity;
                MovieItem movieItem = (MovieItem) adapter.items.get(position);
                // Como PeliSeries: las series van a MiniPlayerSeries, lo demás a MiniPlayerMovies
                // con los datos de la película y la fila completa en SharedMovieData.
                if ("SERIE".equalsIgnoreCase(movieItem.getType())) {
                    // Series start with no extras, and the type check ignores case, so "serie"
                    // also counts as a series.
                    activity.startActivity(new Intent(activity, MiniPlayerSeries.class));
                } else {
                    Intent movieIntent = new Intent(activity, MiniPlayerMovies.class);
                    movieIntent.putExtra("movieTitle", movieItem.getName());
                    movieIntent.putExtra("movieUrl", movieItem.getUrl());
                    movieIntent.putExtra("movieIcon", movieItem.getIcono());
                    movieIntent.putExtra("movieIconHorizontal", movieItem.getIconoHorizontal());
                    movieIntent.putExtra("movieDescription", movieItem.getDescripcion());
                    // The whole row is serialized into a static field just before the activity
                    // starts so the next screen can read it; a later click overwrites it.
                    SharedMovieData.movieListJson = new Gson().toJson(adapter.items);
                    activity.startActivity(movieIntent);
                }
                return;
            }
            default:
                // 19 SeriesCategoryAdapter, 21 SeriesListAdapter: no listener is kept to notify.
                return;
        }
    }
}
