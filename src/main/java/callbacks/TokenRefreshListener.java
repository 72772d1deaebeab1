/*
 * Routes a Remote Config completion or a poster click by mode, casting target and payload to the
 * types that mode needs. Modes 10 and 11 read three values, store the key on the search screen and
 * in SharedMovieData, then start one SearchResultTask on a new thread. That task gets each value
 * with a flag telling whether it is a URL. Mode 9 ignores completion data and only uses payload as
 * a list.
 */
package callbacks;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velvevo.app.MiniPlayerMoviesVertical;
import com.velvevo.app.MovieItem;
import com.velvevo.app.PeliSeries;
import com.velvevo.app.PeliSeriesVertical;
import com.velvevo.app.SearchActivity;
import com.velvevo.app.SearchActivityVertical;
import com.velvevo.app.SearchResultTask;
import com.velvevo.app.SelectionCallback;
import com.velvevo.app.SharedMovieData;

import java.util.ArrayList;

/**
 * Remote Config completion (8 PeliSeries, 10 SearchActivity, 11 SearchActivityVertical; payload is
 * the FirebaseRemoteConfig) or, for 9, the click on a poster row of PeliSeriesVertical
 * ("CONTINUAR VIENDO" or a category; payload is that row's list).
 */
public final class TokenRefreshListener implements OnCompleteListener<Boolean>, SelectionCallback {

    public final int mode;
    public final Object target;
    public final Object payload;

    public TokenRefreshListener(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        if (mode == 8) {
            PeliSeries.onRemoteConfigFetched((PeliSeries) target, (FirebaseRemoteConfig) payload, task);
            return;
        }
        // 10 / 11: cada valor es el JSON o su URL (quizá entre comillas); claveapp descifra las URLs.
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) payload;
        // unquote turns null into an empty string, so the startsWith checks below never see null.
        String movies = unquote(remoteConfig.getString("velvevo_pelis"));
        String series = unquote(remoteConfig.getString("velvevo_series"));
        String key = remoteConfig.getString("claveapp");
        if (key == null) key = "";
        // Any mode other than 10 reaching here casts target to SearchActivityVertical.
        if (mode == 10) {
            ((SearchActivity) target).decryptKey = key;
        } else {
            ((SearchActivityVertical) target).decryptKey = key;
        }
        // La clave acompaña al JSON que SearchResultTask guarda en SharedMovieData.
        SharedMovieData.moviesKey = key;
        // A value that is not an http or https URL is passed with its flag false, as inline JSON
        // text.
        boolean downloadMovies = movies.startsWith("http://") || movies.startsWith("https://");
        boolean downloadSeries = series.startsWith("http://") || series.startsWith("https://");
        // The last argument tells the task which screen started it: 0 for SearchActivity, 1 for
        // the vertical one.
        new Thread(new SearchResultTask((AppCompatActivity) target, downloadMovies, movies,
                downloadSeries, series, mode == 10 ? 0 : 1)).start();
    }

    /**
     * Trims the value and strips one pair of surrounding quotes; null becomes empty.
     */
    private static String unquote(String value) {
        if (value == null) return "";
        value = value.trim();
        if (value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    // Mode 9: abre la película de la fila; el minireproductor sigue desde lo guardado.
    @Override
    public final void onSelected(int position) {
        // position indexes this row's own list in payload, so each row needs a listener built with
        // its own list.
        MiniPlayerMoviesVertical.open((PeliSeriesVertical) target, (MovieItem) ((ArrayList) payload).get(position));
    }
}
