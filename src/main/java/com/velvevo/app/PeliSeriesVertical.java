/*
 * Loads the movie catalogue and hands it to ActionRunnable mode 20, which fills categories and
 * heroMovies and builds the screen. There are three sources. The first is a cached JSON and key in
 * SharedMovieData, used directly. The second is a cached JSON without a key, decrypted with the
 * key from Remote Config. The third is the Remote Config value, either inline JSON or a URL that
 * is downloaded on a new thread. parseCatalogue decrypts each movie URL and then posts the build
 * to the UI thread. bindHero updates the hero texts whenever a page or a focused poster chooses a
 * movie.
 */
package com.velvevo.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.runnable.ActionRunnable;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import util.StringUtils;

/**
 * Portrait movie home: hero pager of the "⚡Recomendados⚡" movies, a "CONTINUAR VIENDO" row and one
 * row per category. ActionRunnable mode 20 builds the hero and the rows from the parsed catalogue.
 */
@Keep
public class PeliSeriesVertical extends AppCompatActivity {

    /**
     * Log tag for the cache, parse and error messages.
     */
    private static final String TAG = "PeliSeriesVertical";

    // Clave en Firebase Remote Config con el JSON (o URL) de películas, y la clave AES de la app.
    private static final String RC_JSON_KEY    = "velvevo_pelis";
    /**
     * The empty-string defaults for both keys make an unfetched config take the "no content" error
     * path instead of failing.
     */
    private static final String RC_AES_KEY_KEY = "claveapp";

    // Catálogo y películas del hero; ActionRunnable los rellena en su sitio.
    public final ArrayList<MovieCategoryItem> categories = new ArrayList<>();
    public final ArrayList<MovieItem> heroMovies = new ArrayList<>();

    /**
     * Filled in by ActionRunnable mode 20, which is why these fields are public.
     */
    public ViewPager2 heroPager;
    public TextView heroIndicator;
    // Sección del hero: el callback de páginas solo se registra cuando existe (como en SeriesVertical).
    public View pagerCallback;
    /**
     * Set only from outside this class when the hero section exists; onDestroy unregisters it only
     * if it is non-null.
     */
    public HeroPageChangeCallback heroCallback;
    public LinearLayout rowContainer;

    private TextView textHeroTitle;
    private TextView textHeroInfo;
    private TextView textHeroOverview;

    private MovieItem currentHeroItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peli_series_vertical);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        pagerCallback = findViewById(R.id.heroContainer);
        heroPager = findViewById(R.id.viewPagerRecomendados);
        heroIndicator = findViewById(R.id.textHeroIndicator);
        textHeroTitle = findViewById(R.id.textHeroTitle);
        textHeroInfo = findViewById(R.id.textHeroInfo);
        textHeroOverview = findViewById(R.id.textHeroOverview);
        rowContainer = findViewById(R.id.layoutCategoriesContainer);

        loadCatalogue();
    }

    // ======================== Remote Config + carga JSON ========================

    private void loadCatalogue() {
        // Datos pre-cargados desde DataHolder: solo se usan directamente si también está la clave.
        String cachedJson = SharedMovieData.moviesJson;
        String cachedKey = SharedMovieData.moviesKey;
        // The cache counts only when both the JSON and its key are non-blank; otherwise Remote
        // Config is fetched to get the key or the catalogue.
        if (cachedJson != null && !cachedJson.trim().isEmpty() && cachedKey != null && !cachedKey.isEmpty()) {
            Log.d(TAG, "Usando películas desde DataHolder (sin descarga)");
            parseCatalogue(cachedJson, cachedKey);
            return;
        }

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // With a one-hour minimum interval, a fetch within an hour of the last one uses the values
        // Remote Config already cached.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build());
        Map<String, Object> defaults = new HashMap<>();
        defaults.put(RC_JSON_KEY, "");
        defaults.put(RC_AES_KEY_KEY, "");
        remoteConfig.setDefaultsAsync(defaults);

        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> onRemoteConfigFetched(remoteConfig, cachedJson));
    }

    private void onRemoteConfigFetched(FirebaseRemoteConfig remoteConfig, String cachedJson) {
        String appAesKey = remoteConfig.getString(RC_AES_KEY_KEY);
        if (appAesKey == null) appAesKey = "";

        // Caché sin clave: desencriptar ahora con la clave de Remote Config.
        if (cachedJson != null && !cachedJson.trim().isEmpty()) {
            // The key is stored next to the cached JSON, so the next launch takes the direct path
            // in loadCatalogue.
            SharedMovieData.moviesKey = appAesKey;
            parseCatalogue(cachedJson, appAesKey);
            return;
        }

        String value = remoteConfig.getString(RC_JSON_KEY);
        if (value == null || value.trim().isEmpty()) {
            Toast.makeText(this, "Error: No se encontr\u00f3 contenido de pel\u00edculas en Remote Config", Toast.LENGTH_LONG).show();
            return;
        }
        String content = value.trim();
        // A value wrapped in double quotes goes through StringUtils.stripEnds(1, 1, ...) before
        // the URL test, so quoted JSON and quoted URLs are handled like plain ones.
        if (content.startsWith("\"") && content.endsWith("\"")) {
            content = StringUtils.stripEnds(1, 1, content);
        }

        final String jsonOrUrl = content;
        final String key = appAesKey;
        if (jsonOrUrl.startsWith("http://") || jsonOrUrl.startsWith("https://")) {
            new Thread(() -> downloadCatalogue(jsonOrUrl, key)).start();
        } else {
            SharedMovieData.moviesJson = jsonOrUrl;
            SharedMovieData.moviesKey = key;
            parseCatalogue(jsonOrUrl, key);
        }
    }

    // Se ejecuta en un hilo secundario
    private void downloadCatalogue(String url, String appAesKey) {
        String json = PeliSeriesNetflixActivity.downloadJson(url);
        if (json == null || json.isEmpty()) {
            // ErrorMessageRunnable mode 0 covers an empty or failed download; mode 1 covers a
            // parse failure.
            new ErrorMessageRunnable(this, 0).run();
            return;
        }
        // The downloaded JSON and the key are cached before parsing, so the next launch skips both
        // the fetch and the download.
        SharedMovieData.moviesJson = json;
        SharedMovieData.moviesKey = appAesKey;
        parseCatalogue(json, appAesKey);
    }

    // Parsea el catálogo, desencripta cada "url" y construye la pantalla en el hilo de UI.
    private void parseCatalogue(String json, String appAesKey) {
        ArrayList<MovieCategoryItem> parsed;
        try {
            // Parsing and decryption share one try block, so any exception in either step shows
            // the error and builds nothing.
            parsed = new Gson().fromJson(json, new TypeToken<ArrayList<MovieCategoryItem>>() {}.getType());
            for (MovieCategoryItem category : parsed) {
                if (category.getSamples() == null) continue;
                for (MovieItem movie : category.getSamples()) {
                    String original = movie.getUrl();
                    if (original == null) continue;
                    String processed = PeliSeriesNetflixActivity.decryptUrl(original, appAesKey);
                    movie.setUrl(isUrl(processed) || !isUrl(original) ? processed : original);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseCatalogue: " + e.getMessage());
            new ErrorMessageRunnable(this, 1).run();
            return;
        }
        // runOnUiThread runs the build immediately when already on the UI thread and posts it when
        // parsing happened on the download thread.
        runOnUiThread(new ActionRunnable(this, parsed, 20));
    }

    private static boolean isUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    // ======================== Hero ========================

    /** Shows movie in the hero: title, "anio | genero | duracion", synopsis and its page number. */
    public void bindHero(MovieItem item) {
        if (item == null) return;
        currentHeroItem = item;

        textHeroTitle.setText(item.getName() != null ? item.getName() : "");
        // Missing fields print "N/A"; for example, an empty year with "Drama" and "2h" gives "N/A
        // | Drama | 2h | HD".
        String anio     = TextUtils.isEmpty(item.getAnio())     ? "N/A" : item.getAnio();
        String genero   = TextUtils.isEmpty(item.getGenero())   ? "N/A" : item.getGenero();
        String duracion = TextUtils.isEmpty(item.getDuracion()) ? "N/A" : item.getDuracion();
        textHeroInfo.setText(anio + " | " + genero + " | " + duracion + " | HD");
        textHeroOverview.setText(TextUtils.isEmpty(item.getDescripcion()) ? "" : item.getDescripcion());

        // The page number changes only when the movie is in heroMovies; a focused row movie
        // outside it leaves the previous "n / total" text. The third of five recommended movies
        // shows "3 / 5".
        int page = heroMovies.indexOf(item);
        if (page != -1) heroIndicator.setText((page + 1) + " / " + heroMovies.size());
    }

    /** Without a hero yet, shows the first movie of the first non-empty category. */
    public void ensureInitialHero() {
        // Once any movie has been bound, this does nothing, so it does not override the current
        // hero.
        if (currentHeroItem != null) {
            return;
        }
        for (MovieCategoryItem category : categories) {
            // Categories whose samples are null or empty are skipped; with no such movie anywhere
            // the hero stays blank.
            if (category.getSamples() != null && !category.getSamples().isEmpty()) {
                bindHero(category.getSamples().get(0));
                return;
            }
        }
    }

    // Un póster enfocado de una fila pasa al hero.
    public void onMovieFocused(MovieItem item) {
        bindHero(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only if ActionRunnable registered one, which happens only when the hero
        // section exists.
        if (heroCallback != null) {
            heroPager.unregisterOnPageChangeCallback(heroCallback);
            heroCallback = null;
        }
    }
}
