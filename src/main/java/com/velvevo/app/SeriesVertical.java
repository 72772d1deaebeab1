/*
 * Shows a browsable catalog of series: a shuffled, auto-advancing pager with a hero header above
 * it, and one horizontal row for each other category. The catalog JSON is reused from the
 * SharedMovieData holder when present. Otherwise a URL is read from Firebase Remote Config and the
 * JSON is downloaded on a background thread, then cached in the holder. Parsing with Gson fills
 * categoryList and recomendadosList and decrypts episode URLs in place with the "claveapp" key, so
 * aesKey must be set before parseSeries runs. Helper runnables and listeners hold this activity
 * and reach its private steps through the public static forwarding methods at the end.
 */
package com.velvevo.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import androidx.appcompat.app.AppCompatActivity;
import tasks.AutoSlideRunnable;

@Keep
public class SeriesVertical extends AppCompatActivity {

    private static final String TAG = "SeriesVertical";
    private ViewPager2 viewPagerRecomendados;
    /**
     * Kept in a field so the same callback instance can be unregistered before a new one is
     * attached and again in onDestroy.
     */
    private ViewPager2.OnPageChangeCallback heroPageChangeCallback;

    /**
     * Stays null or empty when Remote Config has no key; decryptSmart then returns every episode
     * URL unchanged.
     */
    private String aesKey = null;

    private TextView textViewSearch;

    // Hero collection views
    private View heroContainer;
    private ImageView imageHeroBackground;
    private ImageView imageHeroLogo;
    private TextView textHeroTitle;
    private TextView textHeroInfo;
    private TextView textHeroOverview;

    /**
     * The same list instance is handed to the pager adapter and exposed through
     * getRecomendadosList, so it is cleared and refilled in place rather than replaced.
     */
    private final ArrayList<SeriesItem> recomendadosList = new ArrayList<>();
    private final ArrayList<SeriesCategory> categoryList = new ArrayList<>();

    private LinearLayout layoutCategoriesContainer;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so autoSlide always runs where views may be touched.
     */
    private final Handler handler = new Handler();
    /**
     * Posted by buildRecomendados and removed in onDestroy; the runnable holds a reference to this
     * activity.
     */
    private final Runnable autoSlide = new AutoSlideRunnable(this, 10);

    /**
     * Null until the first updateHeroSection call; ensureInitialHero uses it to avoid overriding a
     * hero that is already shown.
     */
    private SeriesItem currentHeroItem;

    private FirebaseRemoteConfig remoteConfig;

    /**
     * Set only when the second decryption attempt succeeds but yields text that is not an http(s)
     * URL; an exception on that attempt returns before this point.
     */
    private boolean decryptFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before loading starts because the parse and build steps write into
        // them.
        setContentView(R.layout.activity_home);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        initViews();
        initRemoteConfigAndLoad();
    }

    /**
     * textViewSearch is used without a null check, so the layout must contain it; the pager is
     * checked and starts hidden until buildRecomendados has items for it.
     */
    private void initViews() {
        textViewSearch = findViewById(R.id.textViewSearch);

        viewPagerRecomendados = findViewById(R.id.viewPagerRecomendados);

        layoutCategoriesContainer = findViewById(R.id.layoutCategoriesContainer);

        heroContainer = findViewById(R.id.heroContainer);
        imageHeroBackground = findViewById(R.id.imageHeroBackground);
        imageHeroLogo = findViewById(R.id.imageHeroLogo);
        textHeroTitle = findViewById(R.id.textHeroTitle);
        textHeroInfo = findViewById(R.id.textHeroInfo);
        textHeroOverview = findViewById(R.id.textHeroOverview);

        if (viewPagerRecomendados != null) {
            viewPagerRecomendados.setVisibility(View.GONE);
        }

        textViewSearch.setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchActivityVertical.class);
            startActivity(intent);
        });
    }

    private void initRemoteConfigAndLoad() {
        // Si ya tenemos los datos cargados, no descargar de nuevo
        String preloaded = SharedMovieData.seriesJson;
        // Fast path: this parse runs synchronously on the main thread inside onCreate, and no
        // network or fetch happens.
        if (preloaded != null && !preloaded.trim().isEmpty()) {
            Log.d(TAG, "Usando series desde DataHolder (sin descarga)");
            // Reads the key from values already activated on the singleton, without fetching; if
            // nothing was ever activated this is the empty default, and episode URLs are left as
            // stored.
            aesKey = FirebaseRemoteConfig.getInstance().getString("claveapp");
            parseSeries(preloaded);
            return;
        }

        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        remoteConfig.setConfigSettingsAsync(settings);

        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new RemoteConfigCompleteListener(this));
    }

    /**
     * Runs whether or not the fetch succeeded; on failure getString falls back to the last
     * activated values, so a previously cached URL and key still work.
     */
    private void onRemoteConfigFetched(Task task) {
        if (!task.isSuccessful()) {
            Log.e(TAG, "RemoteConfig fetch failed, usando valores cacheados");
        }
        String value = remoteConfig.getString("velvevo_series");
        aesKey = remoteConfig.getString("claveapp");
        if (value != null && !value.trim().isEmpty()) {
            if (aesKey == null || aesKey.isEmpty()) {
                Log.e(TAG, "\u26a0\ufe0f  No se obtuvo clave AES de RemoteConfig. El campo url no se podr\u00e1 desencriptar.");
            }
            String url = value.trim();
            // Quitar comillas envolventes
            if (url.startsWith("\"") && url.endsWith("\"")) {
                url = url.substring(1, url.length() - 1);
            }
            Log.d(TAG, "URL obtenida de Remote Config: " + url);
            // The scheme check is case-sensitive, so a value starting with an uppercase scheme is
            // rejected here.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                Log.e(TAG, "El valor de Remote Config no parece ser una URL v\u00e1lida: " + url);
                runOnUiThread(new UiStatusRunnable(this, 2));
                return;
            }
            Log.d(TAG, "Descargando JSON desde URL: " + url);
            // The download runs on a new thread because Android forbids network I/O on the main
            // thread.
            new Thread(new SeriesActionRunnable(this, url, 1)).start();
            return;
        }
        Log.e(TAG, "Error: No se encontr\u00f3 contenido de series en Remote Config");
        runOnUiThread(new UiStatusRunnable(this, 1));
    }

    // Se ejecuta en un hilo secundario
    private void downloadJson(String url) {
        String json = loadJsonFromUrl(url);
        if (json != null && !json.isEmpty()) {
            SharedMovieData.seriesJson = json;
            runOnUiThread(new SeriesActionRunnable(this, json, 0));
            return;
        }
        runOnUiThread(new UiStatusRunnable(this, 0));
    }

    private void onJsonDownloaded(String json) {
        Log.d(TAG, "JSON descargado, length=" + json.length());
        // parseSeries runs on whichever thread calls this method.
        parseSeries(json);
    }

    private void showNoContentError() {
        Toast.makeText(this, "Error: No se encontr\u00f3 contenido de series", Toast.LENGTH_LONG).show();
    }

    private void showInvalidUrlError() {
        Toast.makeText(this, "Error: El valor de Remote Config debe ser una URL v\u00e1lida", Toast.LENGTH_LONG).show();
    }

    private void showDownloadError() {
        Toast.makeText(this, "Error: No se pudo descargar el contenido desde la URL", Toast.LENGTH_LONG).show();
    }

    private void showUnexpectedStructureError() {
        Toast.makeText(this, "Error: Estructura JSON inesperada", Toast.LENGTH_LONG).show();
    }

    /**
     * Any exception thrown while building views is caught and shown as a toast, so bad catalog
     * data does not crash the screen.
     */
    private void buildUIOnMainThread() {
        try {
            Log.d(TAG, "Construyendo UI...");
            buildUI();
            Log.d(TAG, "UI construida exitosamente");
        } catch (Exception e) {
            Log.e(TAG, "Error en buildUI: " + e.getMessage(), e);
            Toast.makeText(this, "Error al construir la interfaz: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns null on any IOException, including a malformed URL and HTTP error statuses, which
     * make getInputStream throw. Every line gets a trailing '\n', so a body with no lines returns
     * "" and downloadJson treats that as failure.
     */
    private String loadJsonFromUrl(String urlString) {
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            connection.connect();
            // No charset is given, so the platform default is used, which is UTF-8 on Android.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both the connection and the reader are released on every path; errors while closing
            // are ignored.
            if (connection != null) {
                connection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void parseSeries(String json) {
        try {
            Log.d(TAG, "=== INICIANDO PARSEO SERIES ===");
            Log.d(TAG, "json length: " + json.length());
            // Math.min and Math.max keep the previews in range for short input: with length 30,
            // both show the whole string.
            Log.d(TAG, "Primeros 100 chars: " + json.substring(0, Math.min(100, json.length())));
            Log.d(TAG, "Últimos 50 chars: " + json.substring(Math.max(0, json.length() - 50)));

            Gson gson = new Gson();
            Log.d(TAG, "Intentando parsear con Gson...");
            // Gson returns null for empty or blank input, which leads to the else branch below;
            // malformed JSON throws and reaches the catch.
            SeriesRoot root = gson.fromJson(json, SeriesRoot.class);

            Log.d(TAG, "Parseo exitoso, root: " + (root != null ? "not null" : "null"));

            // In the else branch categoryList and recomendadosList are left as they were.
            if (root != null && root.getCategorias() != null) {
                categoryList.clear();
                categoryList.addAll(root.getCategorias());

                // Desencriptar las URLs de los capítulos con la clave de Remote Config
                for (SeriesCategory category : categoryList) {
                    if (category.getSeries() == null) continue;
                    for (SeriesItem item : category.getSeries()) {
                        if (item.getTemporadas() == null) continue;
                        for (SeasonItem season : item.getTemporadas()) {
                            if (season.getCapitulos() == null) continue;
                            for (EpisodeItem episode : season.getCapitulos()) {
                                episode.setUrl(decryptSmart(episode.getUrl()));
                            }
                        }
                    }
                }

                recomendadosList.clear();
                // Only the first category whose name matches ignoring case is used. Items without
                // iconPng take icono, so the hero logo has an image to load.
                for (SeriesCategory category : categoryList) {
                    if ("⚡Recomendados⚡".equalsIgnoreCase(category.getNombre())
                            && category.getSeries() != null) {
                        for (SeriesItem item : category.getSeries()) {
                            if (item.getIconPng() == null || item.getIconPng().isEmpty()) {
                                item.setIconPng(item.getIcono());
                            }
                            recomendadosList.add(item);
                        }
                        break;
                    }
                }

                // The order is random on each parse, so the first hero shown by buildRecomendados
                // changes between visits.
                Collections.shuffle(recomendadosList);

                if (recomendadosList.size() > 200000) {
                    // subList().clear() trims the tail in place: with 200005 items, the last 5 are
                    // removed.
                    recomendadosList.subList(200000, recomendadosList.size()).clear();
                }

                Log.d(TAG, "Recomendados: " + recomendadosList.size());

                runOnUiThread(new UiStatusRunnable(this, 4));
            } else {
                runOnUiThread(new UiStatusRunnable(this, 3));
            }
        } catch (Exception e) {
            // Decryption errors never reach this catch, because decryptSmart catches them itself;
            // this covers Gson and data-access failures.
            Log.e(TAG, "parseSeries: ", e);
            // The malformed copy is not kept for the next visit.
            SharedMovieData.seriesJson = null;
            runOnUiThread(new UiStatusRunnable(this, 3));
        }
    }

    private String decryptSmart(String value) {
        if (aesKey != null && !aesKey.isEmpty() && value != null && !value.isEmpty()
                && !value.startsWith("http://") && !value.startsWith("https://")) {
            for (int attempt = 1; attempt <= 2; attempt++) {
                try {
                    byte[] keyBytes = normalizeKey(aesKey);
                    SecretKeySpec spec = new SecretKeySpec(keyBytes, "AES");
                    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, spec);
                    byte[] decrypted = cipher.doFinal(Base64.decode(value, Base64.DEFAULT));
                    String result = new String(decrypted, StandardCharsets.UTF_8);
                    if (!result.startsWith("http://") && !result.startsWith("https://")) {
                        continue;
                    }
                    return result;
                } catch (Exception e) {
                    if (attempt == 2) {
                        return value;
                    }
                }
            }
            decryptFailed = true;
        }
        return value;
    }

    // Acepta la clave en Base64 (16 bytes) o en texto; si no, la recorta o rellena a 16 bytes
    private byte[] normalizeKey(String key) {
        String trimmed = key.trim();
        try {
            byte[] decoded = Base64.decode(trimmed, Base64.DEFAULT);
            if (decoded.length == 16) {
                return decoded;
            }
        } catch (IllegalArgumentException ignored) {
        }
        byte[] bytes = trimmed.getBytes(StandardCharsets.UTF_8);
        if (bytes.length == 16) {
            return bytes;
        }
        byte[] padded = new byte[16];
        System.arraycopy(bytes, 0, padded, 0, Math.min(bytes.length, 16));
        return padded;
    }

    /**
     * The order matters: buildRecomendados sets the hero from the shuffled list, and
     * ensureInitialHero only fills it in when no hero was set.
     */
    private void buildUI() {
        buildRecomendados();
        buildCategorias();
        ensureInitialHero();
    }

    private void buildRecomendados() {
        // When there are no recommendations, the pager stays hidden and the hero falls back to the
        // first series of any category.
        if (recomendadosList.isEmpty()) {
            if (viewPagerRecomendados != null) {
                viewPagerRecomendados.setVisibility(View.GONE);
            }
            ensureInitialHero();
            return;
        }

        RecomendadosPagerAdapter adapter = new RecomendadosPagerAdapter(
                recomendadosList,
                viewPagerRecomendados,
                new RemoteConfigCompleteListener(this)
        );
        viewPagerRecomendados.setAdapter(adapter);
        viewPagerRecomendados.setVisibility(View.VISIBLE);
        
        // The hero callback is attached before the first item is shown, so later page changes keep
        // the header in sync.
        attachHeroToRecomendados();
        
        SeriesItem firstItem = recomendadosList.get(0);
        updateHeroSection(firstItem);

        // Removing before posting keeps a rebuild from stacking a second slide loop; the first
        // slide comes 2000 ms after the build.
        handler.removeCallbacks(autoSlide);
        handler.postDelayed(autoSlide, 2000);
    }

    /**
     * Without the hero container there is nothing to update, so no callback is registered; an
     * earlier callback is unregistered so rebuilds never leave two attached.
     */
    private void attachHeroToRecomendados() {
        if (heroContainer == null) {
            return;
        }

        if (heroPageChangeCallback != null) {
            viewPagerRecomendados.unregisterOnPageChangeCallback(heroPageChangeCallback);
        }

        heroPageChangeCallback = new HeroPageChangeCallback(this, 1);
        viewPagerRecomendados.registerOnPageChangeCallback(heroPageChangeCallback);
    }

    /**
     * The background prefers logoHorizontal, then icono, then a gray color. A missing title
     * becomes "", and a missing description hides and clears the overview so stale text from the
     * previous hero does not remain.
     */
    private void updateHeroSection(SeriesItem item) {
        if (item == null || heroContainer == null) {
            return;
        }

        currentHeroItem = item;

        if (heroContainer.getVisibility() != View.VISIBLE) {
            heroContainer.setVisibility(View.VISIBLE);
        }

        String heroImage = null;
        if (!TextUtils.isEmpty(item.getLogoHorizontal())) {
            heroImage = item.getLogoHorizontal();
        } else if (!TextUtils.isEmpty(item.getIcono())) {
            heroImage = item.getIcono();
        }

        if (!TextUtils.isEmpty(heroImage)) {
            com.bumptech.glide.Glide.with(this)
                    .load(heroImage)
                    .placeholder(android.R.color.black)
                    .into(imageHeroBackground);
        } else {
            imageHeroBackground.setImageResource(android.R.color.darker_gray);
        }

        if (!TextUtils.isEmpty(item.getIconPng())) {
            imageHeroLogo.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this)
                    .load(item.getIconPng())
                    .into(imageHeroLogo);
        } else {
            imageHeroLogo.setVisibility(View.GONE);
        }

        textHeroTitle.setText(item.getNombre() != null ? item.getNombre() : "");
        textHeroInfo.setText(buildHeroInfo(item));

        if (!TextUtils.isEmpty(item.getDescripcion())) {
            textHeroOverview.setVisibility(View.VISIBLE);
            textHeroOverview.setText(item.getDescripcion());
        } else {
            textHeroOverview.setVisibility(View.GONE);
            textHeroOverview.setText("");
        }
    }

    /**
     * removeAllViews makes a rebuild replace the rows instead of duplicating them. The
     * recommendations category is skipped because it already feeds the pager, and each adapter
     * gets its own copy of the category's list.
     */
    private void buildCategorias() {
        layoutCategoriesContainer.removeAllViews();

        for (SeriesCategory category : categoryList) {
            if ("⚡Recomendados⚡".equalsIgnoreCase(category.getNombre())) {
                continue;
            }

            View categoryView = getLayoutInflater().inflate(R.layout.item_category, layoutCategoriesContainer, false);
            TextView textCategoryName = categoryView.findViewById(R.id.textCategoryName);
            RecyclerView recyclerView = categoryView.findViewById(R.id.recyclerSeries);

            textCategoryName.setText(category.getNombre());
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            ArrayList<SeriesItem> seriesList = new ArrayList<>();
            if (category.getSeries() != null) {
                seriesList.addAll(category.getSeries());
            }
            SeriesVerticalAdapter adapter = new SeriesVerticalAdapter(this, seriesList);
            recyclerView.setAdapter(adapter);

            layoutCategoriesContainer.addView(categoryView);
        }
    }

    /**
     * Picks the first series of the first non-empty category, in JSON order rather than the
     * shuffled order; this can include the recommendations category.
     */
    private void ensureInitialHero() {
        if (currentHeroItem != null) {
            return;
        }
        for (SeriesCategory category : categoryList) {
            if (category.getSeries() != null && !category.getSeries().isEmpty()) {
                updateHeroSection(category.getSeries().get(0));
                return;
            }
        }
    }

    /**
     * Example: anio "2020" and genero "Drama" give "2020 | Drama | HD"; only genero gives "Drama |
     * HD"; neither gives "HD".
     */
    private String buildHeroInfo(SeriesItem item) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.getAnio())) {
            sb.append(item.getAnio());
        }
        if (!TextUtils.isEmpty(item.getGenero())) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(item.getGenero());
        }
        if (sb.length() > 0) sb.append(" | ");
        sb.append("HD");
        return sb.toString();
    }

    private void navigateToSeries(SeriesItem seriesItem) {
        // Guardar solo la serie seleccionada en el holder estático (reemplazar, no añadir)
        SharedMovieData.selectedSeriesJson = new com.google.gson.Gson().toJson(seriesItem);
        Intent intent = new Intent(this, MiniPlayerSeriesVertical.class);
        startActivity(intent);
    }

    // Accesos usados por las clases auxiliares de esta pantalla
    public static void callDownloadJson(SeriesVertical vertical, String url) {
        // Each forwarder only calls the private method, so it runs on the caller's thread; callers
        // must post UI work to the main thread themselves.
        vertical.downloadJson(url);
    }

    public static void callOnJsonDownloaded(SeriesVertical vertical, String json) {
        vertical.onJsonDownloaded(json);
    }

    public static void callShowUnexpectedStructureError(SeriesVertical vertical) {
        vertical.showUnexpectedStructureError();
    }

    public static void callShowInvalidUrlError(SeriesVertical vertical) {
        vertical.showInvalidUrlError();
    }

    public static void callShowNoContentError(SeriesVertical vertical) {
        vertical.showNoContentError();
    }

    public static void callShowDownloadError(SeriesVertical vertical) {
        vertical.showDownloadError();
    }

    public static void callOnRemoteConfigFetched(SeriesVertical vertical, Task task) {
        vertical.onRemoteConfigFetched(task);
    }

    public static void openSeries(SeriesVertical vertical, SeriesItem item) {
        vertical.navigateToSeries(item);
    }

    public static void callBuildUIOnMainThread(SeriesVertical vertical) {
        vertical.buildUIOnMainThread();
    }

    /**
     * Return the live handler, list and pager rather than copies, so changes made by helpers are
     * seen by this activity.
     */
    public static Handler getHandler(SeriesVertical vertical) {
        return vertical.handler;
    }

    public static ArrayList getRecomendadosList(SeriesVertical vertical) {
        return vertical.recomendadosList;
    }

    public static ViewPager2 getViewPagerRecomendados(SeriesVertical vertical) {
        return vertical.viewPagerRecomendados;
    }

    public static void openSeriesItem(SeriesVertical vertical, SeriesItem item) {
        vertical.navigateToSeries(item);
    }

    public static void callUpdateHeroSection(SeriesVertical vertical, SeriesItem item) {
        vertical.updateHeroSection(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending slide so the runnable, which holds this activity, does not run after
        // it is destroyed.
        handler.removeCallbacks(autoSlide);
        if (heroPageChangeCallback != null && viewPagerRecomendados != null) {
            viewPagerRecomendados.unregisterOnPageChangeCallback(heroPageChangeCallback);
            heroPageChangeCallback = null;
        }
    }
}
