/*
 * Loads the same catalogue as SearchActivity but takes input from a text field and shows results
 * in a three-column grid. Text changes go to a SearchTextWatcher and key presses to a
 * DispatchingKeyListener, both built with this activity. onCreate either starts a
 * VerticalSearchTask thread on cached SharedMovieData JSON after setting decryptKey, or configures
 * Remote Config and continues in a TokenRefreshListener after fetchAndActivate. decryptUrl reads
 * decryptKey, while downloadJson and decryptUrlLayers are static and depend only on their
 * arguments.
 */
package com.velvevo.app;

import callbacks.OnFetchCompleteListener;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.TokenRefreshListener;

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

public class SearchActivityVertical extends AppCompatActivity {

    private final static String TAG = "SearchActivityVertical";

    public static final int DEFAULT_STATE = 0;

    public EditText searchInput;
    public RecyclerView resultsList;

    public final ArrayList itemList = new ArrayList<>();
    /**
     * resultsAdapter is built over this list, so the grid shows whatever it holds.
     */
    public final ArrayList resultItems = new ArrayList<>();
    public MovieListAdapterGeneric resultsAdapter;
    /**
     * Empty rather than null, so the trim() in decryptUrl works even before onCreate assigns a
     * key.
     */
    public String decryptKey = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_vertical);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // --- Referencias UI ---
        searchInput = findViewById(R.id.entradatexto);
        resultsList = findViewById(R.id.results_list_vertical);

        // Both listeners receive this activity, and through it the public searchInput, resultItems
        // and resultsAdapter fields.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnKeyListener(new DispatchingKeyListener(this, 4));
        // Three results per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        resultsList.setLayoutManager(gridLayoutManager);

        // Mode value 1 here, against 2 for the on-screen keyboard in SearchActivity.
        resultsAdapter = new MovieListAdapterGeneric(resultItems, new OnFetchCompleteListener(this, 24), 1);
        resultsList.setAdapter(resultsAdapter);

        // =======================================================
        //       LÓGICA CENTRALIZADA (DataHolder vs Red)
        // =======================================================
        String localMovies = SharedMovieData.moviesJson;
        String localSeries = SharedMovieData.seriesJson;

        // Unificamos la validación: ¿tenemos datos o descargamos?
        boolean needsDownload = (localMovies == null || localMovies.trim().isEmpty())
                && (localSeries == null || localSeries.trim().isEmpty());

        // The cached path is taken when either catalogue string is non-blank; the network is used
        // only when both are null or blank.
        if (!needsDownload) {
            // --- RUTA RÁPIDA (DataHolder) ---

            // Recuperar clave (si existe)
            decryptKey = SharedMovieData.moviesKey;
            // decryptUrl trims this key without a null check. Without a stored key (the series
            // homes cache their catalogue with none), the activated claveapp, as Series reads it.
            if (decryptKey == null || decryptKey.isEmpty()) decryptKey = FirebaseRemoteConfig.getInstance().getString("claveapp");

            Log.d(TAG, "Búsqueda usando DataHolder (pelis=" + (localMovies != null ? localMovies.length() : 0) +
                    " series=" + (localSeries != null ? localSeries.length() : 0) + ")");

            // Forzar no-null para evitar errores en el hilo
            if (localMovies == null) localMovies = "";
            // Nulls become "", so VerticalSearchTask always receives two non-null strings.
            if (localSeries == null) localSeries = "";

            // Lanzar procesamiento en segundo plano
            Thread processThread = new Thread(new VerticalSearchTask(this, localMovies, localSeries, 0));
            // Parsing runs on a thread that nothing here keeps or joins.
            processThread.start();

        } else {
            // --- RUTA LENTA (Red / Firebase) ---
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Server fetches are limited to one per hour; within that window the library returns
            // cached values.
            FirebaseRemoteConfigSettings configs = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configs);

            java.util.HashMap<String, Object> defaultValues = new java.util.HashMap<>();
            defaultValues.put("velvevo_pelis", "");
            defaultValues.put("velvevo_series", "");
            defaultValues.put("claveapp", "");

            mFirebaseRemoteConfig.setDefaultsAsync(defaultValues);

            // The listener is tied to this activity's lifecycle and is removed when the activity
            // stops.
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new TokenRefreshListener(this, mFirebaseRemoteConfig, 11));
        }
    }

    // ===============================
    // Descarga el contenido de la URL como texto (null si falla)
    // ===============================

    public static String downloadJson(String urlToRead) {
        // Returns the body with a newline after each line, or null on any failure. It must not run
        // on the main thread, where Android rejects network calls.
        URL url;
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            url = new URL(urlToRead);
            conn = (HttpURLConnection) url.openConnection();

            conn.connect();

            // HTTP error statuses make getInputStream throw, so they also yield null.
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line).append('\n');
            }
            return result.toString();

        } catch (Exception e) {
            Log.e(TAG, "Error descargando JSON: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) conn.disconnect();
            try {
                if (reader != null) reader.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Desencripta con AES/ECB/PKCS5 usando una clave de 16 bytes (hasta 5 intentos); si falla devuelve el original.
     */
    public final String decryptUrl(String base64Encrypted) {

        // Up to five attempts, each repeating the same key derivation. The first success returns
        // at once.
        for (int attempt = 1; attempt <= 5; attempt++) {
            try {
                byte[] keyBytes = null;
                String cleanKey = decryptKey.trim();

                try {
                    keyBytes = Base64.decode(cleanKey, Base64.DEFAULT);
                    // Base64 text that decodes to exactly 16 bytes is used directly as the AES-128
                    // key.
                    if (keyBytes.length != 16) keyBytes = null;
                } catch (IllegalArgumentException ignored) {
                }

                // Otherwise the key text's UTF-8 bytes are cut or zero-padded to 16. For example,
                // a 10-character ASCII key leaves 6 trailing zero bytes.
                if (keyBytes == null) {
                    byte[] raw = cleanKey.getBytes(StandardCharsets.UTF_8);
                    keyBytes = new byte[16];
                    System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, 16));
                }

                SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKey);

                // The ciphertext must be valid Base64 whose decoded length is a multiple of 16.
                // Otherwise doFinal or decode throws, and the attempt counts as failed.
                byte[] decryptedBytes = cipher.doFinal(Base64.decode(base64Encrypted, Base64.DEFAULT));
                return new String(decryptedBytes, StandardCharsets.UTF_8);

            } catch (Exception e) {
                Log.w(TAG, "Intento " + attempt + " de desencriptar falló: " + e.getMessage());
            }
        }

        Log.e(TAG, "No se pudo desencriptar URL tras 5 intentos. Devolviendo original.");
        // After five failures the input is returned unchanged.
        return base64Encrypted;
    }

    /**
     * Desencripta en varias capas (Base64 y AES/ECB/PKCS5) hasta obtener una URL http(s).
     */
    public static String decryptUrlLayers(String base64Encrypted, String base64Key) {
        // The key is passed in rather than read from decryptKey. Null or empty input comes back
        // unchanged.
        if (base64Encrypted == null || base64Encrypted.isEmpty()) return base64Encrypted;

        byte[] keyBytes = null;
        if (base64Key != null && !base64Key.trim().isEmpty()) {
            String cleanKey = base64Key.trim().replaceAll("\\s+", "");
            try {
                keyBytes = Base64.decode(cleanKey, Base64.DEFAULT);
                if (keyBytes.length != 16) keyBytes = null;
            } catch (IllegalArgumentException ignored) {
            }
            if (keyBytes == null) {
                // Exactly 32 hex digits become 16 bytes, two digits per byte. For example, "a0"
                // gives the byte value 160.
                if (cleanKey.matches("^[0-9A-Fa-f]{32}$")) {
                    keyBytes = new byte[16];
                    for (int i = 0; i < 16; i++) {
                        keyBytes[i] = (byte) ((Character.digit(cleanKey.charAt(i * 2), 16) << 4)
                                | Character.digit(cleanKey.charAt(i * 2 + 1), 16));
                    }
                } else {
                    byte[] raw = cleanKey.getBytes(StandardCharsets.UTF_8);
                    keyBytes = new byte[16];
                    System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, 16));
                }
            }
        }
        if (keyBytes == null) return base64Encrypted;

        String resultado = base64Encrypted.trim();
        // At most three passes: Base64-decode, stop at an http or https URL, skip AES for lengths
        // that are not a multiple of 16, and otherwise decrypt and continue with the output.
        for (int i = 0; i < 3; i++) {
            byte[] decodeBytes;
            try {
                decodeBytes = Base64.decode(resultado, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                break;
            }
            String decoded = new String(decodeBytes, StandardCharsets.UTF_8).trim();
            if (decoded.startsWith("http://") || decoded.startsWith("https://")) {
                resultado = decoded;
                break;
            }
            // A decoded length of 20, for example, is not a whole number of 16-byte blocks, so AES
            // is skipped for this pass.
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
                // Plaintext that is not a URL feeds the next pass, so nested encodings unwrap one
                // layer at a time.
                resultado = candidato;
            } catch (Exception e) {
                Log.w(TAG, "AES capa " + i + ": " + e.getMessage());
                resultado = decoded;
            }
        }
        // Without a URL after three passes, the last intermediate value is returned.
        return resultado;
    }
}
