/*
 * Builds a search screen with a five-column results grid and an eight-column on-screen keyboard,
 * then starts loading the catalogue that searches run against. When SharedMovieData already holds
 * movie or series JSON, onCreate picks a key into decryptKey and hands both strings to a
 * SearchParseTask on a new thread. Otherwise it configures Remote Config and leaves the rest to a
 * TokenRefreshListener once fetchAndActivate completes. decryptKey starts empty, is assigned on
 * the cached path, and is read by decryptSmart on every attempt. downloadJson, loadPosterImage and
 * decryptUrlLayers are static and work only from their arguments.
 */
package com.velvevo.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.TokenRefreshListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SearchActivity extends AppCompatActivity {

    private static final String TAG = "SearchActivity";

    // ===============================
    // ESTADOS DEL SISTEMA
    // ===============================
    public static final int STATE_INITIAL = 0;

    // ===============================
    // UI (RECYCLERVIEW)
    // ===============================
    public RecyclerView keyboardList;
    public RecyclerView resultsList;
    public View progressView;
    public TextView statusText;
    public ImageView posterImage;

    // ===============================
    // DATOS
    // ===============================
    public final ArrayList itemList = new ArrayList<>();
    /**
     * resultsAdapter is built over this same list in onCreate, so the results grid shows whatever
     * this list holds.
     */
    public final ArrayList resultItems = new ArrayList<>();
    public String searchQuery = "";
    public SearchResultAdapter resultsAdapter;
    public int pageSize = 20;
    /**
     * Starts as an empty string rather than null, so the trim() in decryptSmart does not fail if
     * it runs before onCreate assigns a key.
     */
    public String decryptKey = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // These lookups depend on the layout set by setContentView above; without it they would
        // return null.
        posterImage = findViewById(R.id.poster_image);
        progressView = findViewById(R.id.progress_overlay);
        statusText = findViewById(R.id.status_text);
        keyboardList = findViewById(R.id.keyboard_list);
        resultsList = findViewById(R.id.results_list);

        // ================================================
        // CONFIGURACIÓN DE RECYCLERVIEW
        // ================================================
        androidx.recyclerview.widget.GridLayoutManager gridLayoutManager = new androidx.recyclerview.widget.GridLayoutManager(this, 5);
        // Results are laid out five per row.
        resultsList.setLayoutManager(gridLayoutManager);

        // Turning off clipping lets a child draw outside its own cell and the list padding; the
        // custom drawing order set next decides which child is drawn over which.
        resultsList.setClipChildren(false);
        resultsList.setClipToPadding(false);

        // Orden de dibujo personalizado de los elementos
        resultsList.setChildDrawingOrderCallback(new SearchListener(this));

        // --- INICIALIZAR EL ADAPTADOR ---
        resultsAdapter = new SearchResultAdapter(this, resultItems, new SearchListener(this));

        // Three separate SearchListener instances share this activity: one for drawing order, one
        // passed to the adapter constructor, and this one in the adapter's moreListener field.
        resultsAdapter.moreListener = new SearchListener(this);

        // Conectar el adaptador al RecyclerView
        resultsList.setAdapter(resultsAdapter);
        // ---------------------------------------

        androidx.recyclerview.widget.GridLayoutManager gridLayoutManager_keyboard = new androidx.recyclerview.widget.GridLayoutManager(this, 8);
        // Eight keys per row: 10 digits, 26 letters and 3 special keys make 39 entries, which fill
        // four full rows and leave 7 keys in a fifth.
        keyboardList.setLayoutManager(gridLayoutManager_keyboard);

        // Inicializar lista base: números, letras, espacio, << y OK
        ArrayList<String> keys = new ArrayList<>();

        // Agregar números (0–9)
        for (int i = 0; i <= 9; i++) keys.add(String.valueOf(i));

        // Agregar letras (A–Z)
        for (char c = 'A'; c <= 'Z'; c++) keys.add(String.valueOf(c));

        // Insertion order is display order: digits take positions 0 to 9, letters 10 to 35, and
        // the space, "<<" and "OK" keys take 36, 37 and 38.
        keys.add(" "); // Espacio
        keys.add("<<");
        keys.add("OK");

        // Pasar la lista al adaptador
        MovieListAdapterGeneric keyboardAdapter = new MovieListAdapterGeneric(keys, new SearchListener(this), 2);
        // The keyboard passes mode value 2 to MovieListAdapterGeneric, while
        // SearchActivityVertical passes 1 for its results grid.
        keyboardList.setAdapter(keyboardAdapter);

        // Posted to the view's message queue, so RunnableTask runs on the main thread after
        // onCreate returns, not during it.
        keyboardList.post(new RunnableTask(this, 0));

        // =======================================================
        //       LÓGICA CENTRALIZADA (DataHolder vs Red)
        // =======================================================
        String localMovies = SharedMovieData.moviesJson;
        // Both are static fields, so values stored by another activity in the same process are
        // visible here.
        String localSeries = SharedMovieData.seriesJson;

        // Unificamos la validación: ¿tenemos datos o descargamos?
        boolean needsDownload = (localMovies == null || localMovies.trim().isEmpty())
                && (localSeries == null || localSeries.trim().isEmpty());

        // A download is needed only when both strings are missing or blank. One usable catalogue
        // is enough for the cached path; for example, movies cached and series null still skips
        // the network.
        if (!needsDownload) {
            // --- RUTA RÁPIDA (DataHolder) ---

            // Recuperar clave (si existe)
            decryptKey = SharedMovieData.moviesKey;
            // decryptSmart trims this key without a null check. Without a stored key (the series
            // homes cache their catalogue with none), the activated claveapp, as Series reads it.
            if (decryptKey == null || decryptKey.isEmpty()) decryptKey = FirebaseRemoteConfig.getInstance().getString("claveapp");

            Log.d(TAG, "Búsqueda usando DataHolder (pelis=" + (localMovies != null ? localMovies.length() : 0) +
                    " series=" + (localSeries != null ? localSeries.length() : 0) + ")");

            // Forzar no-null para evitar errores en el hilo
            if (localMovies == null) localMovies = "";
            // Nulls become "", so SearchParseTask always receives two non-null strings, and a
            // missing catalogue arrives as an empty one.
            if (localSeries == null) localSeries = "";

            // Lanzar procesamiento en segundo plano
            Thread processThread = new Thread(new SearchParseTask(this, localMovies, localSeries, 0));
            // Parsing runs off the main thread. The Thread is not kept, so nothing here joins or
            // stops it.
            processThread.start();

        } else {
            // --- RUTA LENTA (Red / Firebase) ---
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Server fetches are limited to one per hour; within that window fetchAndActivate
            // serves the values cached by the library.
            FirebaseRemoteConfigSettings configs = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configs);

            java.util.HashMap<String, Object> defaultValues = new java.util.HashMap<>();
            // Empty-string defaults for velvevo_pelis, velvevo_series and claveapp.
            defaultValues.put("velvevo_pelis", "");
            defaultValues.put("velvevo_series", "");
            defaultValues.put("claveapp", "");

            mFirebaseRemoteConfig.setDefaultsAsync(defaultValues);

            // Registering the listener with this activity ties it to the activity's lifecycle, so
            // the library removes it when the activity stops.
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new TokenRefreshListener(this, mFirebaseRemoteConfig, 10));
        }
    }

    /**
     * Carga la imagen indicada en el póster; sin URL lo deja en negro.
     */
    public static void loadPosterImage(SearchActivity activity, String imageUrl) {
        // TextUtils.isEmpty is true for both null and "", so either case takes the black branch.
        if (!TextUtils.isEmpty(imageUrl)) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(imageUrl).centerCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(activity.posterImage);
        } else {
            // Without a URL, the poster shows plain black instead of the last loaded image.
            activity.posterImage.setImageResource(android.R.color.black);
        }
    }

    // ===============================
    // Descarga el contenido de la URL como texto (null si falla)
    // ===============================

    public static String downloadJson(String urlToRead) {
        // The body is read line by line and each line gets a trailing newline, so "a\r\nb" comes
        // back as "a\nb\n".
        URL url;
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            url = new URL(urlToRead);
            // Android rejects network calls on the main thread, so this must be called from a
            // worker thread. It uses the default GET request, and no timeouts are set here.
            conn = (HttpURLConnection) url.openConnection();

            conn.connect();

            // getInputStream throws for HTTP error statuses such as 404, which lands in the catch
            // and yields null.
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line).append('\n');
            }
            return result.toString();

        } catch (Exception e) {
            Log.e(TAG, "Error descargando JSON: " + e.getMessage());
            // Every failure, including a malformed or null URL, ends here, so callers must check
            // for null.
            return null;
        } finally {
            // Runs on success and on failure alike. A failure to close the reader is ignored
            // because the result is already decided.
            if (conn != null) conn.disconnect();
            try {
                if (reader != null) reader.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Intenta desencriptar con AES/ECB/PKCS5 hasta 5 veces; si falla devuelve el texto original.
     */
    public final String decryptSmart(String encryptedBase64) {

        // Up to five attempts. The first one that decrypts returns at once, and each failure is
        // only logged.
        for (int attempt = 1; attempt <= 5; attempt++) {
            try {
                byte[] keyBytes = null;
                String cleanKey = decryptKey.trim();

                try {
                    // First key rule: Base64 text that decodes to exactly 16 bytes is used as a
                    // raw AES-128 key. Anything else falls through to the fallback.
                    keyBytes = Base64.decode(cleanKey, Base64.DEFAULT);
                    if (keyBytes.length != 16) keyBytes = null;
                } catch (IllegalArgumentException ignored) {
                }

                // The fallback uses the key text's UTF-8 bytes, cut or zero-padded to 16. A
                // 5-character ASCII key fills bytes 0 to 4 and leaves 11 zero bytes; a
                // 20-character key keeps only its first 16.
                if (keyBytes == null) {
                    byte[] raw = cleanKey.getBytes(StandardCharsets.UTF_8);
                    keyBytes = new byte[16];
                    System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, 16));
                }

                SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
                // With ECB and PKCS5 padding, the decoded ciphertext must be a multiple of 16
                // bytes. A wrong key usually fails at the padding check in doFinal.
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKey);

                // The input must be Base64 text. Invalid Base64 throws IllegalArgumentException,
                // which counts as a failed attempt.
                byte[] decryptedBytes = cipher.doFinal(Base64.decode(encryptedBase64, Base64.DEFAULT));
                return new String(decryptedBytes, StandardCharsets.UTF_8);

            } catch (Exception e) {
                Log.w(TAG, "Try " + attempt + " decrypt fail: " + e.getMessage());
            }
        }

        Log.e(TAG, "Decrypt fail, returning original");
        // On failure the input comes back unchanged, so the return value alone does not show
        // whether decryption happened.
        return encryptedBase64;
    }


    /**
     * Desencripta en varias capas (Base64 y AES/ECB/PKCS5) hasta obtener una URL http(s).
     */
    public static String decryptUrlLayers(String base64Encrypted, String base64Key) {
        // Static, so the key comes in as an argument instead of being read from decryptKey. Null
        // or empty input is returned unchanged.
        if (base64Encrypted == null || base64Encrypted.isEmpty()) return base64Encrypted;

        byte[] keyBytes = null;
        if (base64Key != null && !base64Key.trim().isEmpty()) {
            // All whitespace is stripped, so a key split across lines still parses.
            String cleanKey = base64Key.trim().replaceAll("\\s+", "");
            try {
                keyBytes = Base64.decode(cleanKey, Base64.DEFAULT);
                if (keyBytes.length != 16) keyBytes = null;
            } catch (IllegalArgumentException ignored) {
            }
            if (keyBytes == null) {
                // Second key rule: exactly 32 hex digits become 16 bytes, two digits per byte. For
                // example, a key starting "0f" gives byte 0 the value 15.
                if (cleanKey.matches("^[0-9A-Fa-f]{32}$")) {
                    keyBytes = new byte[16];
                    for (int i = 0; i < 16; i++) {
                        keyBytes[i] = (byte) ((Character.digit(cleanKey.charAt(i * 2), 16) << 4)
                                | Character.digit(cleanKey.charAt(i * 2 + 1), 16));
                    }
                } else {
                    // The last-resort rule matches decryptSmart: the UTF-8 bytes are cut or
                    // zero-padded to 16.
                    byte[] raw = cleanKey.getBytes(StandardCharsets.UTF_8);
                    keyBytes = new byte[16];
                    System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, 16));
                }
            }
        }
        // keyBytes is null only when base64Key was null or blank, because every other path builds
        // 16 bytes.
        if (keyBytes == null) return base64Encrypted;

        String resultado = base64Encrypted.trim();
        // At most three layers. Each pass Base64-decodes the current value, stops at an http or
        // https URL, skips AES when the byte count is not a multiple of 16, and otherwise passes
        // the AES output to the next pass.
        for (int i = 0; i < 3; i++) {
            byte[] decodeBytes;
            try {
                decodeBytes = Base64.decode(resultado, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                // The current value is not valid Base64, so the value reached so far is returned.
                break;
            }
            String decoded = new String(decodeBytes, StandardCharsets.UTF_8).trim();
            // A URL wrapped only in Base64 resolves here without using the key.
            if (decoded.startsWith("http://") || decoded.startsWith("https://")) {
                resultado = decoded;
                break;
            }
            // AES works in 16-byte blocks, so a length such as 30 cannot be ciphertext. The
            // decoded text becomes the next pass's input instead.
            if (decodeBytes.length % 16 != 0) {
                resultado = decoded;
                continue;
            }
            try {
                SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKey);
                String candidato = new String(cipher.doFinal(decodeBytes), StandardCharsets.UTF_8).trim();
                if (candidato.startsWith("http://") || candidato.startsWith("https://")) {
                    resultado = candidato;
                    break;
                }
                // Plaintext that is not a URL is kept and decoded again on the next pass, which
                // unwraps nesting such as Base64 over AES over Base64 over AES.
                resultado = candidato;
            } catch (Exception e) {
                Log.w(TAG, "AES capa " + i + ": " + e.getMessage());
                // When AES fails, the Base64-decoded text becomes the next pass's input.
                resultado = decoded;
            }
        }
        // If three passes end without a URL, the last intermediate value is returned, which may be
        // neither the input nor a URL.
        return resultado;
    }
}
