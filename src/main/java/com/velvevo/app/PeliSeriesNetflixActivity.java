/*
 * Shows a movie catalogue as horizontal poster rows, with a hero banner and a collapsible left
 * menu for D-pad navigation. The catalogue JSON comes from SharedMovieData when it is already
 * cached, otherwise from Firebase Remote Config, either inline or as a URL that is downloaded on a
 * worker thread. Every route ends in parseJson, which receives the key string read from Remote
 * Config or the cache. parseJson runs each movie url through smartDecrypt and hands the categories
 * to applyCategories. That method indexes movies by name, then buildUI inflates one row per
 * category, putting first a resume row built from stored playback progress. Static accessors at
 * the end let adapters and listeners elsewhere update the hero, remember the focused poster and
 * drive the menu.
 */
package com.velvevo.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@Keep
public class PeliSeriesNetflixActivity extends AppCompatActivity {

    /**
     * Log tag used by every Log call in this screen.
     */
    private static final String TAG = "PeliSeriesNetflix";

    // Clave en Firebase Remote Config con el JSON (o URL) de películas.
    private static final String RC_JSON_KEY    = "velvevo_pelis";
    // Clave en Firebase Remote Config con la clave AES de la app.
    private static final String RC_AES_KEY_KEY = "claveapp";

    /**
     * Receives focus when the menu collapses and no poster has been recorded yet.
     */
    private LinearLayout layoutMainContainer;
    // Hero section
    private ImageView imageHeroBackground;
    /**
     * The hero views are written only by updateHero.
     */
    private View      viewHeroGradient;
    private ImageView imageHeroIconPng;
    private TextView  textHeroInfo;
    private TextView  textHeroSinopsis;

    /**
     * setMenuExpanded switches the width and background of this column between two states.
     */
    private LinearLayout layoutLeftMenu;
    private LinearLayout layoutMenuOpcion1;
    private LinearLayout layoutMenuOpcion2;
    private LinearLayout layoutMenuOpcion3;
    /**
     * Option 4 is hidden and gets no listeners, but setMenuExpanded still toggles its label.
     */
    private LinearLayout layoutMenuOpcion4;
    private TextView     textOpcion1;
    private TextView     textOpcion2;
    private TextView     textOpcion3;
    private TextView     textOpcion4;

    private ScrollView    scrollCategories;
    private LinearLayout  layoutAllCategories;

    /**
     * Starts collapsed; back and escape are intercepted only while this is true.
     */
    private boolean isMenuExpanded = false;

    /**
     * Holds the parsed categories. After buildUI it may also hold a "Continuar Viendo" row at
     * index 0.
     */
    private ArrayList<MovieCategoryItem> categoryList = new ArrayList<>();
    /**
     * Set from outside through setLastFocusedPoster; focus returns here when the menu collapses.
     */
    private View lastFocusedPoster;

    // Películas del catálogo indexadas por nombre
    private final Map<String, MovieItem> allMoviesMap = new HashMap<>();

    /**
     * Views must be bound before listeners are attached and before loading starts. On the cached
     * path, parseJson posts applyCategories from the UI thread, so it runs at once and needs
     * layoutAllCategories to be ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peli_series_netflix);

        // The screen draws its own header, so the action bar is hidden when the theme provides
        // one.
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        initViews();
        setupMenuListeners();
        fetchRemoteConfigAndLoadJson();
    }

    private void initViews() {
        layoutLeftMenu = findViewById(R.id.layoutLeftMenu);

        layoutMenuOpcion1 = findViewById(R.id.layoutMenuOpcion1);
        layoutMenuOpcion2 = findViewById(R.id.layoutMenuOpcion2);
        layoutMenuOpcion3 = findViewById(R.id.layoutMenuOpcion3);
        layoutMenuOpcion4 = findViewById(R.id.layoutMenuOpcion4);

        // Every option layout has a child with the same id textOpcion, so each lookup is scoped to
        // its own option rather than to the activity.
        textOpcion1 = layoutMenuOpcion1.findViewById(R.id.textOpcion);
        textOpcion2 = layoutMenuOpcion2.findViewById(R.id.textOpcion);
        textOpcion3 = layoutMenuOpcion3.findViewById(R.id.textOpcion);
        textOpcion4 = layoutMenuOpcion4.findViewById(R.id.textOpcion);

        layoutMenuOpcion4.setVisibility(View.GONE);

        // Must come after the four textOpcion lookups, because setMenuExpanded changes the
        // visibility of all of them.
        setMenuExpanded(false);

        // Only the three visible options get the focus border listener.
        applyFocusBorderToMenu(layoutMenuOpcion1);
        applyFocusBorderToMenu(layoutMenuOpcion2);
        applyFocusBorderToMenu(layoutMenuOpcion3);

        layoutMainContainer = findViewById(R.id.layoutMainContainer);

        imageHeroBackground = findViewById(R.id.imageHeroBackground);
        viewHeroGradient    = findViewById(R.id.viewHeroGradient);
        imageHeroIconPng    = findViewById(R.id.imageHeroIconPng);
        textHeroInfo        = findViewById(R.id.textHeroInfo);
        textHeroSinopsis    = findViewById(R.id.textHeroSinopsis);

        scrollCategories = findViewById(R.id.scrollCategories);
        layoutAllCategories = findViewById(R.id.layoutAllCategories);
    }

    /**
     * Option 1 has an empty click handler. Option 2 opens Series and option 3 opens
     * SearchActivity, each stacked on top of this screen.
     */
    private void setupMenuListeners() {
        layoutMenuOpcion1.setOnClickListener(v -> {});
        layoutMenuOpcion2.setOnClickListener(v -> startActivity(new Intent(this, Series.class)));
        layoutMenuOpcion3.setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));
        // One key listener serves every option, so D-pad right collapses the menu from any of
        // them.
        View.OnKeyListener keyDispatcher = this::handleMenuKeyEvent;
        layoutMenuOpcion1.setOnKeyListener(keyDispatcher);
        layoutMenuOpcion2.setOnKeyListener(keyDispatcher);
        layoutMenuOpcion3.setOnKeyListener(keyDispatcher);
    }

    private void applyFocusBorderToMenu(View view) {
        // The border is drawn on focus gain and cleared to transparent on focus loss.
        view.setOnFocusChangeListener((v, hasFocus) -> {applyFocusBorderBackground(v, hasFocus);});
    }

    // ======================== Remote Config + carga JSON ========================

    private void fetchRemoteConfigAndLoadJson() {

        // ── Fast path: datos pre-cargados desde DataHolder ──────────────────────────
        //
        //    Solo se usan si también tenemos la clave AES guardada.
        String cachedJson = SharedMovieData.moviesJson;
        // Cached JSON is used only when it has non-blank content.
        if (cachedJson != null && !cachedJson.trim().isEmpty()) {
            String cachedKey = SharedMovieData.moviesKey;
            // With both JSON and key cached, no network or Remote Config call is made at all.
            if (cachedKey != null && !cachedKey.isEmpty()) {
                Log.d(TAG, "Usando películas desde DataHolder (sin descarga), con clave guardada");
                parseJson(cachedJson, cachedKey);
                return;
            } else {
                // No return here, so cachedJson is still captured when the Remote Config listener
                // runs below.
                Log.d(TAG, "Caché sin clave; obteniendo clave desde Remote Config para desencriptar");
                // cachedJson se reutiliza más abajo cuando Remote Config resuelve la clave
            }
        }

        // ── Remote Config ────────────────────────────────────────────────────────────
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // Remote Config values are served from its own cache for up to 3600 seconds before a new
        // fetch reaches the server.
        FirebaseRemoteConfigSettings settings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600)
                        .build();
        remoteConfig.setConfigSettingsAsync(settings);

        // Empty defaults make getString return "" for missing keys. That empty value then hits the
        // "no content" check below.
        java.util.Map<String, Object> defaults = new java.util.HashMap<>();
        defaults.put(RC_JSON_KEY,    "");
        defaults.put(RC_AES_KEY_KEY, "");
        remoteConfig.setDefaultsAsync(defaults);

        // Passing the activity scopes the listener to it, so the callback runs on the UI thread.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> {
                    // A failed fetch is only logged; getString still returns previously activated
                    // values or the empty defaults.
                    if (!task.isSuccessful() && task.getException() != null) {
                        Log.w(TAG, "RemoteConfig error: " + task.getException().getMessage());
                    }

                    // Valor crudo del RC de películas (puede ser URL, JSON en claro o encriptado)
                    String rawJsonOrUrl  = remoteConfig.getString(RC_JSON_KEY);
                    // Clave AES de la app
                    String appAesKey     = remoteConfig.getString(RC_AES_KEY_KEY);
                    // Normalises the key so later calls never see null from this path.
                    if (appAesKey == null) appAesKey = "";

                    // Si había caché con JSON encriptado pero sin clave, desencriptar ahora.
                    if (cachedJson != null && !cachedJson.trim().isEmpty()) {
                        SharedMovieData.moviesKey = appAesKey;
                        Log.d(TAG, "Desencriptando caché con clave de Remote Config");
                        parseJson(cachedJson, appAesKey);
                        return;
                    }

                    // An empty or missing value ends loading with a toast, and no rows are built.
                    if (rawJsonOrUrl == null || rawJsonOrUrl.trim().isEmpty()) {
                        showToast("Error: No se encontró contenido de películas en Remote Config");
                        return;
                    }

                    rawJsonOrUrl = rawJsonOrUrl.trim();
                    // Quita las comillas que rodean el valor.
                    if (rawJsonOrUrl.startsWith("\"") && rawJsonOrUrl.endsWith("\"")) {
                        rawJsonOrUrl = rawJsonOrUrl.substring(1, rawJsonOrUrl.length() - 1);
                    }

                    // Effectively final copies so the lambdas below can capture them.
                    final String jsonFromRc = rawJsonOrUrl;
                    final String finalKey   = appAesKey;

                    if (jsonFromRc.startsWith("http://") || jsonFromRc.startsWith("https://")) {
                        // Caso 1: RC pelisJson es una URL → descargar → guardar en DataHolder → parsear
                        new Thread(() -> storeAndPostJson(jsonFromRc, finalKey)).start();
                    } else {
                        // Caso 2: RC pelisJson es JSON (encriptado o no) → guardar → parsear con smartDecrypt
                        SharedMovieData.moviesJson = jsonFromRc;
                        // The cache is written before parsing, so a later launch reuses this JSON
                        // even if parsing here fails.
                        SharedMovieData.moviesKey = finalKey;
                        Log.d(TAG, "RC pelisJson directo, length=" + jsonFromRc.length());
                        parseJson(jsonFromRc, finalKey);
                    }
                });
    }

    /**
     * Runs on the worker thread. Only a non-empty download is cached, and UI work is posted back
     * with runOnUiThread.
     */
    private void storeAndPostJson(String url, String appAesKey) {
        String jsonContent = loadJsonFromUrl(url);
        // loadJsonFromUrl returns null on any exception and "" for a body with no lines; both
        // cases report the same error.
        if (jsonContent == null || jsonContent.isEmpty()) {
            runOnUiThread(this::reportDownloadError);
            return;
        }
        SharedMovieData.moviesJson = jsonContent;
        SharedMovieData.moviesKey   = appAesKey;
        runOnUiThread(() -> handleRemoteJson(jsonContent, appAesKey));
    }

    /**
     * Called on the UI thread through runOnUiThread.
     */
    private void reportDownloadError() {
        showToast("Error: No se pudo descargar el contenido desde la URL");
    }

    private void handleRemoteJson(String jsonContent, String appAesKey) {
        Log.d(TAG, "RC pelisJson descargado, length=" + jsonContent.length());
        parseJson(jsonContent, appAesKey);
    }

    /**
     * Turns the key text into 16 bytes, trying three forms in order: Base64 that decodes to
     * exactly 16 bytes, then 32 hex digits, then raw UTF-8 bytes. Returns null only for a null or
     * blank key. A 32-digit hex key is also valid Base64 but decodes to 24 bytes, so it falls
     * through to the hex branch.
     */
    private static byte[] buildKeyBytes(String rawKey) {
        if (rawKey == null || rawKey.trim().isEmpty()) return null;
        // All whitespace is removed, not just at the ends, so "AB CD" and "ABCD" give the same
        // key.
        String cleanKey = rawKey.trim().replaceAll("\\s+","");
        try {
            byte[] asBase64 = Base64.decode(cleanKey, Base64.DEFAULT);
            if (asBase64.length == 16) return asBase64;
        } catch (IllegalArgumentException e) {
            // It's not Base64.
        }
        // Exactly 32 hex digits, in either case, give two digits per byte.
        if (cleanKey.matches("^[0-9A-Fa-f]{32}$")) {
            byte[] asHex = new byte[16];
            for (int i = 0; i < 16; i++) {
                int index = i * 2;
                int high = Character.digit(cleanKey.charAt(index), 16);
                int low = Character.digit(cleanKey.charAt(index + 1),16);
                // Example: the pair "1f" gives high 1 and low 15, so the byte is 0x1F.
                asHex[i] = (byte) ((high << 4) | low);
            }
            return asHex;
        }
        // Fallback: the first 16 UTF-8 bytes, zero-padded. A 5-byte key like "abcde" becomes those
        // 5 bytes followed by 11 zero bytes, and longer keys are cut at 16 bytes.
        byte[] truncated = new byte[16];
        byte[] raw = cleanKey.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(raw, 0, truncated, 0, Math.min(raw.length, 16));
        return truncated;
    }

    /**
     * Only a lowercase scheme at the start matches; callers trim before testing.
     */
    private static boolean isProbablyUrl(String text) {
        return text.startsWith("http://") || text.startsWith("https://");
    }

    /**
     * Peels up to three layers. Each layer Base64-decodes the current text and returns at once if
     * the decoded text is a URL. A decoded length that is not a multiple of 16 is treated as plain
     * Base64 wrapping, and that text becomes the input for the next layer. Otherwise the bytes are
     * AES-decrypted with the derived key.
     */
    private static String smartDecrypt(String input, String appAesKey) {
        // Null and empty input are returned unchanged.
        if (input == null || input.isEmpty()) return input;
        byte[] keyBytes = buildKeyBytes(appAesKey);
        // Without a usable key nothing is decoded, so even plain Base64-wrapped URLs are returned
        // still encoded.
        if (keyBytes == null) return input;
        String value = input.trim();
        for (int layer = 0; layer < 3; layer++) {
            byte[] raw;
            try {
                // If decoding throws, the text of the current layer is returned as it stands.
                raw = Base64.decode(value, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                // No es base64 válido; ya quedó en texto plano.
                return value;
            }
            String utf8 = new String(raw, StandardCharsets.UTF_8).trim();
            if (isProbablyUrl(utf8)) return utf8;
            // Example: 24 decoded bytes is not a multiple of 16, so the decoded text is passed to
            // the next layer; 32 bytes goes on to decryption.
            if (raw.length % 16 != 0) {
                value = utf8;
                continue;
            }
            try {
                // A new Cipher is created for each layer. The transformation is
                // AES/ECB/PKCS5Padding with the 16-byte key from buildKeyBytes.
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE,
                        new SecretKeySpec(keyBytes,"AES"));
                utf8 = new String(cipher.doFinal(raw), StandardCharsets.UTF_8).trim();
                if (isProbablyUrl(utf8)) return utf8;
                value = utf8;
            } catch (Exception ex) {
                Log.w(TAG, "AES capa " + layer + ": " + ex.getMessage());
                value = utf8;
            }
        }
        // After three layers the last value is returned, even if it is not a URL.
        return value;
    }

    /**
     * Parsea el JSON. Si appAesKey no está vacío, intenta desencriptar
     * cada campo "url" individualmente.
     */
    private void parseJson(String jsonInput, String appAesKey) {
        // Runs on the caller's thread; every route shown calls it on the UI thread. Only
        // applyCategories is explicitly posted there.
        try {
            Type type = new TypeToken<ArrayList<MovieCategoryItem>>() {}.getType();
            // Gson returns null for empty input, so the null check skips building UI instead of
            // failing.
            ArrayList<MovieCategoryItem> categories = new Gson().fromJson(jsonInput, type);
            if (categories != null) {
                for (MovieCategoryItem category : categories) {
                    ArrayList<MovieItem> movies = new ArrayList<>();
                    for (MovieItem movie : category.getSamples()) {
                        // Movies without a url are added unchanged.
                        if (movie != null && movie.getUrl() != null) {
                            String original        = movie.getUrl();
                            String processed = smartDecrypt(original, appAesKey);

                            // Preference order: a decrypted URL, then an original that was already
                            // a URL, then the processed text. Example: if a plain-URL original
                            // decodes to garbage, processed is not a URL, so the original is kept.
                            if (processed != null && (processed.startsWith("http://") || processed.startsWith("https://"))) {
                                movie.setUrl(processed);
                            } else {
                                if (isProbablyUrl(original)) {
                                    movie.setUrl(original);
                                } else {
                                    movie.setUrl(processed != null ? processed : original);
                                }
                            }
                        }
                        movies.add(movie);
                    }
                    category.setSamples(movies);
                }
                // The UI is touched only through runOnUiThread.
                runOnUiThread(() -> applyCategories(categories));
            }
        } catch (Exception e) {
            // Parse errors and runtime exceptions during processing show the message in a toast,
            // and the screen stays without rows.
            Log.e(TAG, "parseJson: " + e.getMessage());
            showToast("Error parseando JSON: " + e.getMessage());
        }
    }

    /**
     * Aplica las categorías parseadas a la UI del menú principal.
     * Construye allMoviesMap y llama a buildUI() para pintar las estanterías.
     */
    private void applyCategories(ArrayList<MovieCategoryItem> categories) {
        // The list is replaced, not merged.
        categoryList.clear();
        categoryList.addAll(categories);

        // The name index is built before buildUI, so the resume row can copy catalogue metadata,
        // and before that row is added, so resume items are never indexed.
        fillAllMoviesMap();
        buildUI();
    }

    /** Indexa todas las películas por nombre para completar sus metadatos. */
    private void fillAllMoviesMap() {
        allMoviesMap.clear();
        for (MovieCategoryItem cat : categoryList) {
            for (MovieItem m : cat.getSamples()) {
                // With duplicate names, the movie from the later category overwrites the earlier
                // one. Movies with an empty name are not indexed.
                if (!TextUtils.isEmpty(m.getName())) allMoviesMap.put(m.getName(), m);
            }
        }
    }

    /**
     * Playback entries are keyed by URL, and each value is a JSON object with position, duration,
     * url, title, icono and iconoHorizontal.
     */
    private ArrayList<MovieItem> getContinueWatchingItems() {
        ArrayList<MovieItem> items = new ArrayList<>();
        Map<String, String> allMovies = SharedMovieData.getPlaybackProgress(this);
        for (Map.Entry<String, String> entry : allMovies.entrySet()) {
            String url = entry.getKey();
            String jsonProgress = entry.getValue();
            Map<String, Object> progressMap = new Gson().fromJson(jsonProgress, Map.class);
            // Gson reads numbers in an untyped Map as Double, so each value goes through its
            // string form and is then truncated. Example: 1234.0 becomes 1234.
            long pos = (long) Double.parseDouble(String.valueOf(progressMap.get("position")));
            long dur = (long) Double.parseDouble(String.valueOf(progressMap.get("duration")));
            // Titles past 95 percent are treated as finished. Example: duration 10000 skips
            // position 9600 (over 9500) but keeps 9000. With duration 0, any positive position is
            // skipped.
            if (pos > dur * 0.95) continue;

            String originalUrl = "";
            if (progressMap.get("url") != null) originalUrl = String.valueOf(progressMap.get("url")).trim();

            // Solo añadir la entrada al historial si la URL es válida
            if (!originalUrl.startsWith("http://") && !originalUrl.startsWith("https://")) continue;

            MovieItem item = new MovieItem();
            // The title falls back to the map key when it is absent.
            String title = (String) progressMap.getOrDefault("title", url);
            item.setName(title);
            item.setUrl(originalUrl);
            item.setIcono((String) progressMap.get("icono"));
            item.setIconoHorizontal((String) progressMap.get("iconoHorizontal"));

            // Catalogue metadata is joined on the exact title text.
            MovieItem catalogItem = allMoviesMap.get(item.getName());
            if (catalogItem != null) {
                item.setAnio(catalogItem.getAnio());
                item.setGenero(catalogItem.getGenero());
                item.setDuracion(catalogItem.getDuracion());
                item.setDescripcion(catalogItem.getDescripcion());
                item.setIconpng(catalogItem.getIconpng());
            }

            items.add(item);
        }
        return items;
    }

    private void buildUI() {
        // Rows are rebuilt from scratch on every call.
        layoutAllCategories.removeAllViews();

        ArrayList<MovieItem> continueItems = getContinueWatchingItems();
        if (!continueItems.isEmpty()) {
            MovieCategoryItem ctg = new MovieCategoryItem();
            ctg.setName("Continuar Viendo");
            ctg.setSamples(continueItems);
            // Inserting the resume row at index 0 makes it render first and supply the hero item.
            categoryList.add(0, ctg);
        }

        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < categoryList.size(); i++) {
            MovieCategoryItem category = categoryList.get(i);

            View categoryContainer = inflater.inflate(
                    R.layout.category_row, layoutAllCategories, false);
            TextView       title         = categoryContainer.findViewById(R.id.text_category_title);
            RecyclerView   contentRecycler = categoryContainer.findViewById(R.id.recyclerView);
            View           btnViewMore   = categoryContainer.findViewById(R.id.btn_view_more);

            title.setText(category.getName());

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            contentRecycler.setLayoutManager(layoutManager);

            // Shuffling a copy keeps the category's own list in order; rows show a new random
            // order on each build.
            ArrayList<MovieItem> randomList = new ArrayList<>(category.getSamples()); //CLONA AQUÍ
            Collections.shuffle(randomList);
            // Rows longer than 200000 items are cut to that length after shuffling.
            int limit = 200000;
            if (randomList.size() > limit) {
                // Extraemos los primeros 'limit' elementos
                randomList = new ArrayList<>(randomList.subList(0, limit));
            }

            // The adapter receives the category name along with the shuffled list.
            MovieListAdapter2 adapter = new MovieListAdapter2(this, (ArrayList<MovieItem>) randomList, category.getName());
            contentRecycler.setAdapter(adapter);

            // The "view more" button has an empty click handler.
            btnViewMore.setOnClickListener(v -> {});

            layoutAllCategories.addView(categoryContainer);

            if (i == 0 && !randomList.isEmpty()) {
                // Posting waits for the first layout; before that getChildCount is 0, and
                // focusFirstChild would do nothing.
                contentRecycler.post(() -> focusFirstChild(contentRecycler));
            }
        }

        // The hero uses the unshuffled first sample, so it need not match the first poster shown
        // in the row.
        if (!categoryList.isEmpty() && !categoryList.get(0).getSamples().isEmpty())
            updateHero(categoryList.get(0).getSamples().get(0));
    }

    /**
     * Also reached through setLastActiveCategory; a null item leaves the hero as it is.
     */
    private void updateHero(MovieItem item) {
        if (item == null) return;

        // 1. Imagen horizontal de fondo
        if (!TextUtils.isEmpty(item.getIconoHorizontal()))
            com.bumptech.glide.Glide.with(this).load(item.getIconoHorizontal()).into(imageHeroBackground);
        else
            imageHeroBackground.setImageResource(android.R.color.black);

        // 2. Logo PNG superpuesto
        if (!TextUtils.isEmpty(item.getIconpng())) {
            imageHeroIconPng.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this).load(item.getIconpng()).into(imageHeroIconPng);
        } else {
            // The logo is hidden entirely when there is no PNG, so no stale logo remains.
            imageHeroIconPng.setVisibility(View.GONE);
        }

        // 3. Línea de metadatos
        String anio     = TextUtils.isEmpty(item.getAnio())     ? "N/A" : item.getAnio();
        String genero   = TextUtils.isEmpty(item.getGenero())   ? "N/A" : item.getGenero();
        String duracion = TextUtils.isEmpty(item.getDuracion()) ? "N/A" : item.getDuracion();
        textHeroInfo.setText(anio + " | " + genero + " | " + duracion + " | HD");

        // 4. Descripción
        textHeroSinopsis.setText(
                TextUtils.isEmpty(item.getDescripcion()) ? "" : item.getDescripcion());
    }

    /**
     * Posting through runOnUiThread lets worker threads and the Remote Config callback call this
     * alike.
     */
    private void showToast(String message) {
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
    }

    /**
     * Blocking call that must run off the UI thread. Lines are joined with '\n', including a
     * trailing one. Any exception, including the IOException that HttpURLConnection throws for
     * error status codes, returns null.
     */
    private static String loadJsonFromUrl(String urlString) {
        StringBuilder content  = new StringBuilder();
        HttpURLConnection connection = null;
        BufferedReader reader     = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            reader = new BufferedReader(
                    new InputStreamReader(
                            connection.getInputStream(),
                            java.nio.charset.StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) content.append(line).append('\n');
            return content.toString();
        } catch (Exception e) {
            Log.e(TAG, "Error descargando JSON: " + e.getMessage(), e);
            return null;
        } finally {
            // Disconnect and reader close run in finally on success and failure alike; a close
            // error is ignored.
            if (connection != null) connection.disconnect();
            if (reader     != null) try { reader.close(); } catch (Exception ignored) {}
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and escape are consumed only while the menu is open; otherwise they fall through to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && isMenuExpanded) {
            setMenuExpanded(false);
            if (this.lastFocusedPoster != null) {
                this.lastFocusedPoster.requestFocus();
            } else {
                this.layoutMainContainer.requestFocus();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only key-down events act. Other keys return false, so normal focus movement handles up and
     * down inside the menu.
     */
    private boolean handleMenuKeyEvent(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                setMenuExpanded(false);
                if (this.lastFocusedPoster != null) {
                    this.lastFocusedPoster.requestFocus();
                } else {
                    this.layoutMainContainer.requestFocus();
                }
                return true;
            default:
                return false;
        }
    }


    /**
     * Besides switching the labels, the width and the background, this records the state that
     * onKeyDown checks.
     */
    private void setMenuExpanded(boolean expand) {
        this.isMenuExpanded = expand;

        // Visibility of texts
        int textVisibility = expand ? View.VISIBLE : View.GONE;
        textOpcion1.setVisibility(textVisibility);
        textOpcion2.setVisibility(textVisibility);
        textOpcion3.setVisibility(textVisibility);
        textOpcion4.setVisibility(textVisibility);

        // Column width
        ViewGroup.LayoutParams params = layoutLeftMenu.getLayoutParams();
        if (expand) {
            params.width = (int) getResources()
                    .getDimension(R.dimen.menu_width_expanded);
            layoutLeftMenu.setBackgroundResource(R.drawable.f_gradient_menu_bg);
        } else {
            params.width = (int) getResources().getDimension(R.dimen.menu_width_collapsed);
            layoutLeftMenu.setBackgroundColor(0xB0000000);
        }
        // Assigning the params back triggers a relayout with the new width.
        layoutLeftMenu.setLayoutParams(params);
    }

    /**
     * Focused items get the border drawable; unfocused ones are cleared to transparent.
     */
    private static void applyFocusBorderBackground(View view, boolean focused) {
        if (focused)    view.setBackgroundResource(R.drawable.f_menu_item_focus_border);
        else            view.setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Focuses the first laid-out child, which may be a partly visible item after scrolling; an
     * empty recycler is left alone.
     */
    private static void focusFirstChild(RecyclerView recyclerView) {
        if (recyclerView.getChildCount() > 0) {
            View firstItem = recyclerView.getChildAt(0);
            firstItem.requestFocus();
        }
    }

    // Accesos estáticos para los listeners y runnables auxiliares de esta pantalla
    public static void setLastActiveCategory(PeliSeriesNetflixActivity activity, MovieItem item) { activity.updateHero(item); }
    /**
     * These bridges take the activity explicitly so other classes can reach its private members.
     * setLastActiveCategory only refreshes the hero, whatever its name suggests.
     */
    public static void setLastFocusedPoster(PeliSeriesNetflixActivity activity, View poster) { activity.lastFocusedPoster = poster; }
    public static boolean getMenuExpanded(PeliSeriesNetflixActivity activity) { return activity.isMenuExpanded; }
    public static void expandMenu(PeliSeriesNetflixActivity activity) { activity.setMenuExpanded(true); }
    public static LinearLayout getLayoutMenuOpcion1(PeliSeriesNetflixActivity activity) { return activity.layoutMenuOpcion1; }
    public static boolean handleMenuKey(PeliSeriesNetflixActivity activity, View v, int keyCode, KeyEvent event) { return activity.handleMenuKeyEvent(v, keyCode, event); }
    public static void showToastMessage(PeliSeriesNetflixActivity activity, String message) { activity.showToast(message); }
    /**
     * Takes a raw ArrayList, so the element type is not checked when it reaches applyCategories.
     */
    public static void onCategoriesParsed(PeliSeriesNetflixActivity activity, ArrayList categories) { activity.applyCategories(categories); }
    public static String decryptUrl(String input, String appAesKey) { return smartDecrypt(input, appAesKey); }
    /**
     * Blocks while downloading, like loadJsonFromUrl, so callers must stay off the UI thread.
     */
    public static String downloadJson(String url) { return loadJsonFromUrl(url); }
    /**
     * Both no-op helpers ignore their view argument.
     */
    public static void noOpFocus(View view) { }
    public static void noOpMenuClick(View view) { }
}
