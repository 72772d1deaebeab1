/*
 * Dispatches several callbacks by a mode fixed at construction, casting owner to the screen type
 * that mode implies. Selection callbacks all funnel into onItemSelected, and Remote Config
 * completion goes to onComplete. A mode paired with the wrong owner type fails at the first cast.
 * Modes without a branch make every callback return at once.
 */
package callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velvevo.app.JsonFetchTask;
import com.velvevo.app.ListenerMarker;
import com.velvevo.app.MiniPlayerMoviesVertical;
import com.velvevo.app.MiniPlayerSeriesVertical;
import com.velvevo.app.PeliSeries;
import com.velvevo.app.EpisodeListListener;
import com.velvevo.app.SearchActivityVertical;
import com.velvevo.app.SearchResultItem;
import com.velvevo.app.SelectionCallback;
import com.velvevo.app.Series;
import com.velvevo.app.SharedMovieData;

/**
 * Listener that carries its owner screen; mode picks what it does. 21 PeliSeries poster, 24
 * SearchActivityVertical result (onSelected / onItemSelected), 25 Series Remote Config fetch
 * (onComplete). Other modes only carry the owner (PeliSeriesVertical hero, MiniPlayerMovies,
 * RedirectSeries), and 10 the event time and decoder counters of an analytics event.
 */
public final class OnFetchCompleteListener implements SelectionCallback, ListenerMarker, EpisodeListListener,
        OnCompleteListener<Boolean> {

    /**
     * Read on every callback; only 21 and 24 act on a selection and only 25 acts on completion.
     */
    public final int mode;
    public final Object owner;
    public final Object argument;

    public OnFetchCompleteListener(Object owner, int mode) {
        this(owner, null, mode);
    }

    public OnFetchCompleteListener(Object owner, Object argument, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onSelected(int position) {
        // Both entry points share one switch, so SelectionCallback and direct callers behave the
        // same.
        onItemSelected(position);
    }

    public final void onItemSelected(int position) {
        switch (mode) {
            case 21:
                PeliSeries.openMovieAt((PeliSeries) owner, position);
                return;
            case 24: {
                SearchActivityVertical activity = (SearchActivityVertical) owner;
                // position indexes resultItems directly, so it must come from an adapter over that
                // same list; a position past its end throws IndexOutOfBoundsException.
                SearchResultItem item = (SearchResultItem) activity.resultItems.get(position);
                // Series: la serie completa en SharedMovieData → MiniPlayerSeriesVertical.
                // Películas: como en la portada vertical → MiniPlayerMoviesVertical.
                if ("SERIE".equalsIgnoreCase(item.type)) {
                    // The series travels through a static field rather than Intent extras, so it
                    // is written before startActivity, as here.
                    SharedMovieData.selectedSeriesJson = new Gson().toJson(item.series);
                    activity.startActivity(new Intent(activity, MiniPlayerSeriesVertical.class));
                } else {
                    // Maps the result's fields to the catalogue's property names: title becomes
                    // name, description becomes descripcion, icon becomes icono and horizontalIcon
                    // becomes iconoHorizontal, while url keeps its name.
                    JsonObject object = new JsonObject();
                    object.addProperty("name", item.title);
                    object.addProperty("descripcion", item.description);
                    object.addProperty("url", item.url);
                    object.addProperty("icono", item.icon);
                    object.addProperty("iconoHorizontal", item.horizontalIcon);
                    SharedMovieData.movieJson = object.toString();
                    activity.startActivity(new Intent(activity, MiniPlayerMoviesVertical.class));
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Mode 25: velvevo_series holds the JSON itself or its URL (maybe in quotes); claveapp is the
     * key its episode URLs are decrypted with.
     */
    @Override
    public final void onComplete(Task<Boolean> task) {
        // The task's own result is not read; the values come from whatever remoteConfig holds when
        // this runs.
        if (mode != 25) return;
        Series series = (Series) owner;
        String value = series.remoteConfig.getString("velvevo_series");
        String key = series.remoteConfig.getString("claveapp");
        // A missing key becomes an empty string, so parseJson and JsonFetchTask are never handed
        // null.
        if (key == null) key = "";
        if (value == null || value.trim().isEmpty()) {
            Toast.makeText(series, "Error: No se encontró contenido de series en Remote Config", Toast.LENGTH_LONG).show();
            return;
        }
        value = value.trim();
        // Strips one enclosing pair of quotes: a value written as "[…]" becomes […]. A quote at
        // only one end is kept.
        if (value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        if (value.startsWith("http://") || value.startsWith("https://")) {
            // A URL is fetched on a new thread, because Android forbids network I/O on the main
            // thread; inline JSON is parsed right away on the calling thread.
            new Thread(new JsonFetchTask(series, value, key, 0)).start();
        } else {
            series.parseJson(value, key);
        }
    }
}
