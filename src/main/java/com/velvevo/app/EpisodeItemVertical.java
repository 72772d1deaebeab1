/*
 * Main channel-browsing screen. About half a second after creation it checks the Firebase session;
 * only then does it inflate the layout, load the category and channel JSON from Remote Config
 * (either inline or fetched from a URL), decrypt each channel's fields with the "claveapp" key,
 * and show categories as horizontal chips above a grid of channels. In parallel it validates the
 * user's Realtime Database record and compares a remote version manifest with the installed
 * version to offer an APK update. Parsed data is published through SharedMovieData static fields
 * so player screens can use it. Network reads run on plain threads, and UI work is posted back
 * with runOnUiThread.
 */
package com.velvevo.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import util.StringUtils;
import androidx.appcompat.app.AppCompatActivity;

@Keep
public class EpisodeItemVertical extends AppCompatActivity {

    // URL de respaldo si Remote Config no trae "update_json_url" (puede dejarse vacío
    // "")
    private static final String DEFAULT_UPDATE_JSON_URL = "";

    /**
     * Used both to read expiry text and to build "now". Date comparisons use absolute instants, so
     * the zone only changes how the dd/MM/yyyy HH:mm:ss text is interpreted.
     */
    private static final String TIMEZONE = "America/Asuncion";
    /**
     * Base delay in ms. The initial auth check waits 500 ms, while the exit delay and the
     * double-Back window both use four times this value, 2000 ms.
     */
    private static final long AUTH_CHECK_DELAY = 500; // ms

    // Firebase
    private FirebaseAuth mAuth;
    /**
     * Database root. validateUser reads usuarios/<uid> from it.
     */
    private DatabaseReference mDatabase;
    /**
     * Shared by content loading, the update check and the adult password check. fetchAndActivate
     * is started from both loadJsonData and checkForAppUpdate.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    // UI
    private RecyclerView recyclerViewCategories;

    /**
     * Channel grid. filterChannelsByCategory gives it a new adapter each time a category is
     * chosen.
     */
    private RecyclerView recyclerViewChannels;
    /**
     * Toolbar icons. initializeViews null-checks each one, so a layout without one of them still
     * loads.
     */
    private ImageView imageViewAppIcon, imageViewFavorites, imageViewAdultos,
            imageViewRefresh, imageViewPower;
    /**
     * Tapping it opens SelectionActivity.
     */
    private LinearLayout layoutPeliculasSeries;
    /**
     * Created fresh by every startDownload call and made non-cancelable, so it stays up until it
     * is closed explicitly.
     */
    ProgressDialog progressDialog;
    /**
     * Kept in a field so onBackPressed can ignore Back while the update prompt is showing.
     */
    private AlertDialog updateDialog;

    // Adapters y listas
    private ChannelAdapter channelAdapter;

    /**
     * Rebuilt by setupRecyclerView after every successful load.
     */
    private CategoryChipAdapter categoryChipAdapter;
    /**
     * Holds the decrypted categories. It is final and is cleared and refilled instead of being
     * replaced. On each channel click it is serialized into SharedMovieData.categoriesJson.
     */
    private final ArrayList<CategoryItem> categoryList = new ArrayList<>();
    /**
     * Every channel of every category in category order, numbered from 1 by
     * createGlobalChannelList.
     */
    private final ArrayList<ChannelItem> globalChannelList = new ArrayList<>();
    /**
     * The same list instance is cleared, refilled and handed to each new ChannelAdapter.
     */
    private ArrayList<ChannelItem> filteredChannelList = new ArrayList<>();

    // Estado y manejadores
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so onDestroy can cancel the pending auth check if the activity ends within the first
     * 500 ms.
     */
    private Runnable authCheckRunnable;
    /**
     * Set by startDownload and read by installApk, so installApk needs a download to have started
     * first.
     */
    File apkFile;
    /**
     * Updated on each chip selection.
     */
    private int selectedCategoryIndex = 0;
    /**
     * Raw JSON text from the last load, stored before parsing and decryption.
     */
    private String allCategoriesJson = null;
    /**
     * Set by the first Back press and cleared 2000 ms later by resetBackPressed.
     */
    private boolean doubleBackToExitPressedOnce = false;

    // -------------------------------------------------------------------------
    // 1) Preguntar contraseña
    // -------------------------------------------------------------------------
    private void askAdultPassword() {
        // Numeric password-style field, so the password can only be typed as digits.
        EditText input = new EditText(this);
        input.setHint("Contraseña");
        input.setInputType(
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        // OK hands the typed text to checkAdultPassword. Cancel has a null listener, so it only
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Contenido Adultos")
                .setMessage("Ingrese la contraseña:")
                .setView(input)
                .setPositiveButton("OK",
                        (d, w) -> checkAdultPassword(input, d, w))
                .setNegativeButton("Cancelar", null)
                .show();
    }

    /**
     * Runs 500 ms after onCreate. With no signed-in user it shows a toast and quits the whole app
     * after 2000 ms.
     */
    private void checkAuthentication() {
        if (mAuth.getCurrentUser() == null) {
            Toast.makeText(this,
                    "No se encontró sesión iniciada. Se cerrará la app.",
                    Toast.LENGTH_LONG).show();
            handler.postDelayed(this::ratonmark, AUTH_CHECK_DELAY * 4);
        } else {
            // The layout is only set for a signed-in user. initializeViews must run before
            // loadJsonData because the load callback writes into the recycler views it finds.
            setContentView(R.layout.activity_episode_item_vertical);
            initializeViews();
            loadJsonData();
            validateUser();
            checkForAppUpdate();
        }
    }

    /**
     * Shows the expiry date only in the last three days before it. The window is 3 * 24 * 60 * 60
     * * 1000 = 259,200,000 ms. An expiry two days ahead gives a diff of about 172,800,000, so the
     * toast shows. A past expiry gives diff <= 0, so nothing shows. Unparseable text is only
     * logged.
     */
    private void checkExpiryToast(String dateExpire) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "dd/MM/yyyy HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE));
            Date expiryDate = sdf.parse(dateExpire);
            Date now = Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE))
                    .getTime();

            long diff = expiryDate.getTime() - now.getTime();
            if (diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L) {
                Toast.makeText(this, "Vencimiento: " + dateExpire,
                        Toast.LENGTH_LONG).show();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The complete listener fires whether or not the fetch succeeded, so on failure the update
     * check uses the cached or default config values.
     */
    private void checkForAppUpdate() {

        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(
                this::onUpdateConfigFetched);
    }

    // -------------------------------------------------------------------------
    // 3) Manejo de canales globales y orientación
    // -------------------------------------------------------------------------

    private void createGlobalChannelList(ArrayList<CategoryItem> categories) {
        // Numbering starts at 1 and follows category order. For example, if A has 3 channels and B
        // has 2, A's channels get 1 to 3 and B's get 4 to 5. Categories with null samples are
        // skipped without using up numbers.
        globalChannelList.clear();
        int globalIndex = 1;

        for (CategoryItem category : categories) {
            if (category.getSamples() == null)
                continue;

            for (ChannelItem channel : category.getSamples()) {
                // This mutates the same ChannelItem objects held in categoryList, so the grid
                // items carry their global index too.
                channel.setGlobalIndex(globalIndex++);
                globalChannelList.add(channel);
            }
        }

        // Guarda el JSON global de canales
        SharedMovieData.globalChannelsJson = new Gson().toJson(globalChannelList);
    }

    /**
     * Decrypts in place. URL, DRM license URI, channel id and the values of all four header maps
     * are replaced, while map keys are left unchanged.
     */
    private void decryptCategoryList(ArrayList<CategoryItem> categories,
                                     String claveApp) {
        for (CategoryItem cat : categories) {
            if (cat.getSamples() == null)
                continue;

            for (ChannelItem ch : cat.getSamples()) {
                ch.setUrl(
                        decryptPotentiallyDoubleEncryptedString(ch.getUrl(), claveApp));
                ch.setDrm_license_uri(decryptPotentiallyDoubleEncryptedString(
                        ch.getDrm_license_uri(), claveApp));
                ch.setIdChannel(decryptPotentiallyDoubleEncryptedString(ch.getIdChannel(), claveApp));

                decryptMapValues(ch.getHeaders(), claveApp);
                decryptMapValues(ch.getHeadersUrl(), claveApp);
                decryptMapValues(ch.getHeadersM3u8(), claveApp);
                decryptMapValues(ch.getHeaders2(), claveApp);
            }
        }
    }

    /**
     * Null or empty maps are left as they are. Values are replaced through entry.setValue, so keys
     * and their order stay the same.
     */
    private void decryptMapValues(Map<String, String> map, String claveApp) {
        if (map == null || map.isEmpty())
            return;

        for (Map.Entry<String, String> entry : map.entrySet()) {
            entry.setValue(decryptPotentiallyDoubleEncryptedString(entry.getValue(), claveApp));
        }
    }

    /**
     * Runs EncryptionUtil.decrypt twice with the same key, feeding the first result into the
     * second. A null or empty value or key is returned unchanged without calling decrypt.
     */
    private String decryptPotentiallyDoubleEncryptedString(String value, String claveApp) {
        if (value == null || value.isEmpty() || claveApp == null || claveApp.isEmpty())
            return value;
        String intermediate = EncryptionUtil.decrypt(value, claveApp);
        return EncryptionUtil.decrypt(intermediate, claveApp);
    }

    /**
     * A null category or one with null samples leaves the grid empty.
     */
    private void filterChannelsByCategory(CategoryItem category) {
        filteredChannelList.clear();
        if (category != null && category.getSamples() != null) {
            filteredChannelList.addAll(category.getSamples());
        }

        // A new adapter is built on every selection, with tap routed to play and long press routed
        // to favorites.
        channelAdapter = new ChannelAdapter(filteredChannelList, this::onChannelClicked, this::onChannelLongClicked);
        recyclerViewChannels.setAdapter(channelAdapter);
        channelAdapter.notifyDataSetChanged();

        // Siempre volver al inicio de la lista
        if (recyclerViewChannels.getLayoutManager() != null) {
            recyclerViewChannels.getLayoutManager().scrollToPosition(0);
        }
    }

    // -------------------------------------------------------------------------
    // 4) Ciclo de vida
    // -------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No layout is set here. checkAuthentication sets it only after the delayed session check.
        super.onCreate(savedInstanceState);
        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // Use singleton factory method
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Configuración de Remote Config
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(120L)
                .build();
        // Successful fetches are cached for 120 s, so Refresh clicks within two minutes of the
        // last fetch reuse the cached content.
        mFirebaseRemoteConfig.setConfigSettingsAsync(settings);

        // Valores por defecto
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // The runnable is stored in a field so onDestroy can remove it.
        authCheckRunnable = this::checkAuthentication;
        handler.postDelayed(this.authCheckRunnable, AUTH_CHECK_DELAY);
    }

    /**
     * Landscape gives 8 columns and portrait gives 4. The value is only read while views are
     * initialized.
     */
    private int getSpanCountBasedOnOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? 8
                : 4;
    }

    /**
     * Every lookup is null-checked, and any exception shows a toast instead of crashing the
     * screen.
     */
    private void initializeViews() {
        try {
            imageViewAppIcon = findViewById(R.id.imageViewAppIcon);
            imageViewFavorites = findViewById(R.id.imageViewFavorites);
            imageViewAdultos = findViewById(R.id.imageViewAdultos);
            imageViewRefresh = findViewById(R.id.imageViewRefresh);
            imageViewPower = findViewById(R.id.imageViewPower);

            layoutPeliculasSeries = findViewById(R.id.layoutPeliculasSeries);
            if (layoutPeliculasSeries != null) {
                layoutPeliculasSeries.setOnClickListener(this::openSelection);
            }

            recyclerViewCategories = findViewById(R.id.recyclerViewCategories);
            if (recyclerViewCategories != null) {
                LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(
                        this,
                        LinearLayoutManager.HORIZONTAL,
                        false);
                recyclerViewCategories.setLayoutManager(categoryLayoutManager);
                // Categories can take focus even in touch mode. Channels at 302 cannot, so touch
                // input does not leave a focused grid item.
                recyclerViewCategories.setFocusable(true);
                recyclerViewCategories.setFocusableInTouchMode(true);
            }

            recyclerViewChannels = findViewById(
                    R.id.recyclerViewChannels);
            if (recyclerViewChannels != null) {
                int spanCount = getSpanCountBasedOnOrientation();
                GridLayoutManager channelLayoutManager = new GridLayoutManager(this,
                        spanCount);
                recyclerViewChannels.setLayoutManager(channelLayoutManager);
                recyclerViewChannels.setFocusable(true);
                recyclerViewChannels.setFocusableInTouchMode(false);
            }

            // Links the two rows for D-pad navigation, so Down moves from chips to the grid and Up
            // moves back.
            if (recyclerViewCategories != null && recyclerViewChannels != null) {
                recyclerViewCategories
                        .setNextFocusDownId(R.id.recyclerViewChannels);
                recyclerViewChannels
                        .setNextFocusUpId(R.id.recyclerViewCategories);
            }

            if (imageViewAppIcon != null) {
                imageViewAppIcon.setOnClickListener(this::onAppIconClick);
            }
            if (imageViewFavorites != null) {
                imageViewFavorites.setOnClickListener(this::openFavorites);
            }
            if (imageViewAdultos != null) {
                imageViewAdultos.setOnClickListener(this::onAdultsClick);
            }
            if (imageViewRefresh != null) {
                imageViewRefresh.setOnClickListener(this::onRefreshClick);
            }
            if (imageViewPower != null) {
                imageViewPower.setOnClickListener(this::onPowerClick);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(
                    this,
                    "Error al inicializar vistas: " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On Android 8 and later, without install permission it opens the unknown-sources settings
     * screen and returns. Nothing here retries the install after permission is granted.
     */
    void installApk() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!getPackageManager().canRequestPackageInstalls()) {
                    Intent i = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                            .setData(Uri.parse(
                                    "package:" + getPackageName()));
                    startActivity(i);
                    return;
                }
            }
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for the app whose paths cover apkFile's folder. A null apkFile or an
            // uncovered path throws here and ends in the error dialog.
            Uri apkUri = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".provider",
                    apkFile);
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(
                            apkUri,
                            "application/vnd.android.package-archive")
                    .setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        } catch (Exception ex) {
            new AlertDialog.Builder(this)
                    .setTitle("Error de instalación")
                    .setMessage(ex.getMessage())
                    .setPositiveButton("OK", null)
                    .show();
        }
    }

    /**
     * Returns true only once "now" is after the parsed expiry. Unparseable text counts as not
     * expired.
     */
    private boolean isAccountExpired(String dateExpire) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "dd/MM/yyyy HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE));
            Date expiryDate = sdf.parse(dateExpire);
            Date now = Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE))
                    .getTime();
            return now.after(expiryDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void checkAdultPassword(EditText input, android.content.DialogInterface d,
            int w) {
        // The password is the Remote Config value "clave_adultos"; while it is unset nothing opens.
        String password = mFirebaseRemoteConfig.getString("clave_adultos");
        // The typed text is trimmed and compared exactly. The dialog and button arguments are not
        // used.
        if (!password.isEmpty() && password.equals(input.getText().toString().trim())) {
            startActivity(new Intent(this, AdultosActivity.class));
        } else {
            Toast.makeText(this, "Contraseña incorrecta", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Runs on the worker thread started by onUpdateConfigFetched, because loadJsonFromUrl performs
     * blocking network I/O.
     */
    private void checkUpdateFromUrl(String jsonUrl) {
        String content = loadJsonFromUrl(jsonUrl);
        if (content == null)
            return;
        try {
            JSONObject config = new JSONObject(content);
            // "versionName" and "apkUrl" are required. If either is missing, getString throws, the
            // exception is only logged and no dialog is shown. "mandatory" defaults to false.
            String latestVersion = config.getString("versionName");
            String apkUrl = config.getString("apkUrl");
            boolean mandatory = config.optBoolean("mandatory", false);
            String current = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
            // Plain string inequality, not an ordering. Installed "1.2" against manifest "1.1"
            // still shows the dialog.
            if (!current.equals(latestVersion)) {
                // The dialog has to be built on the main thread, so it is posted there.
                runOnUiThread(
                        () -> showUpdateDialog(latestVersion, apkUrl, mandatory));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores whether the fetch succeeded and uses whatever value is active. When
     * "update_json_url" is absent or empty it falls back to DEFAULT_UPDATE_JSON_URL.
     */
    private void onUpdateConfigFetched(Task<Boolean> task) {
        String jsonUrl = mFirebaseRemoteConfig.getString("update_json_url");
        if (jsonUrl == null || jsonUrl.isEmpty()) {
            jsonUrl = DEFAULT_UPDATE_JSON_URL;
        }
        String finalUrl = jsonUrl;
        // A plain thread keeps the HTTP read off the main thread, which Android forbids.
        new Thread(() -> checkUpdateFromUrl(finalUrl)).start();
    }

    // ---------- click listeners ----------
    private void onAdultsClick(View v) {
        askAdultPassword();
    }

    private void onRefreshClick(View v) {
        // Repeats the whole content load. Within the 120 s fetch interval this reuses cached
        // config.
        loadJsonData();
    }

    private void onPowerClick(View v) {
        showLogoutConfirmDialog();
    }

    private void openSelection(View v) {
        startActivity(new Intent(this, SelectionActivity.class));
    }

    private void onAppIconClick(View v) {
        Toast.makeText(this, "Icono App presionado", Toast.LENGTH_SHORT)
                .show();
    }

    private void openFavorites(View v) {
        startActivity(new Intent(this, FavoritesActivity.class));
    }

    private void showNoTvContentError() {
        Toast.makeText(
                this,
                "Error: No se encontró contenido de TV en Remote Config",
                Toast.LENGTH_LONG).show();
    }

    private void showDownloadError() {
        Toast.makeText(
                this,
                "Error: No se pudo descargar el contenido desde la URL",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Only delegates to parseAndDecryptJson.
     */
    private void loadAndParseJson(String jsonData, String claveApp) {

        parseAndDecryptJson(jsonData, claveApp);
    }

    /**
     * Runs on a worker thread. A null or empty body shows the download error. Otherwise parsing
     * and decryption are posted to the main thread.
     */
    private void loadJsonFromUrlAndParse(String url, String claveApp) {
        String jsonData = loadJsonFromUrl(url);
        if (jsonData == null || jsonData.isEmpty()) {
            runOnUiThread(this::showDownloadError);
            return;
        }
        runOnUiThread(() -> loadAndParseJson(jsonData, claveApp));
    }

    /**
     * The "velvevo_tv" value is either inline category JSON or an http(s) URL that points to it.
     */
    private void handleRemoteConfigFetched(Task<Boolean> task) {
        String tvContent = mFirebaseRemoteConfig.getString("velvevo_tv");
        // Aquí lees la clave que usaste para encriptar

        String claveApp = mFirebaseRemoteConfig.getString("claveapp");

        // An empty value is checked before fetch success, so a failed fetch with usable cached
        // content still loads.
        if (tvContent == null || tvContent.trim().isEmpty()) {
            runOnUiThread(this::showNoTvContentError);
            return;
        }
        // A null key becomes an empty string, and an empty key skips decryption downstream.
        if (claveApp == null)
            claveApp = "";
        if (!task.isSuccessful()) {
            Toast.makeText(
                    this,
                    "Error al obtener configuración, usando valores cacheados",
                    Toast.LENGTH_SHORT)
                    .show();
        }
        tvContent = tvContent.trim();
        // Only a value that both starts and ends with a double quote goes through
        // StringUtils.stripEnds(1, 1, ...).
        if (tvContent.startsWith("\"") && tvContent.endsWith("\"")) {
            tvContent = StringUtils.stripEnds(1, 1, tvContent);
        }
        if (tvContent.startsWith("http://") || tvContent.startsWith("https://")) {
            // Desencripta después de descargar
            String finalTvContent = tvContent;
            String finalClaveApp = claveApp;
            new Thread(() -> loadJsonFromUrlAndParse(finalTvContent, finalClaveApp)).start();
        } else {
            // The inline path parses on the thread running this callback.
            parseAndDecryptJson(tvContent, claveApp);
        }
    }

    private void resetBackPressed() {
        doubleBackToExitPressedOnce = false;
    }

    private void showParseError() {
        Toast.makeText(
                this,
                "Error: No se pudo parsear el contenido JSON",
                Toast.LENGTH_LONG).show();
    }

    /**
     * setupRecyclerView selects the first category before createGlobalChannelList numbers the
     * channels. Both touch the same objects, so indices are already set before any tap can happen.
     */
    private void onCategoriesParsed(
            ArrayList<CategoryItem> parsedCategories) {
        categoryList.clear();
        categoryList.addAll(parsedCategories);
        setupRecyclerView();
        createGlobalChannelList(parsedCategories);
    }

    private void showProcessError(Exception e) {
        Toast.makeText(
                this,
                "Error al procesar el contenido: " + e.getMessage(),
                Toast.LENGTH_LONG).show();
    }

    // ---------- utilidades varias ----------
    private void onCategorySelected(int index, CategoryItem category) {
        // Records the chip position and then rebuilds the grid for that category.
        selectedCategoryIndex = index;
        filterChannelsByCategory(category);
    }

    private void onLogoutConfirmed(DialogInterface d, int w) {
        // Signs out first so the login screen starts without a session.
        mAuth.signOut();
        redirectToLogin();
    }

    private static void dismissDialog(DialogInterface d, int w) {
        d.dismiss();
    }

    private void startUpdateDownload(String url, DialogInterface d, int w) {
        startDownload(url);
    }

    private void exitAppFromUpdate(DialogInterface d, int w) {
        // Used by the mandatory-update "Salir" button, which closes the whole app.
        ratonmark();
    }

    private static void dismissUpdateDialog(DialogInterface d, int w) {
        d.dismiss();
    }

    // ---------- accesos estáticos para los listeners y ActionRunnable ----------
    public static void handleDialogClick(DialogInterface d, int w) {
        // Closes the dialog the button belongs to.
        dismissDialog(d, w);
    }

    public static void callDismissUpdateDialog(DialogInterface d, int w) {
        dismissUpdateDialog(d, w);
    }

    public static void handleActionClick(EpisodeItemVertical o, DialogInterface d, int w) {
        // These public static methods each forward to the matching private member with the
        // instance passed explicitly. They add no logic, so changing a private signature means
        // updating its wrapper as well.
        o.onLogoutConfirmed(d, w);
    }

    public static void handleAlternateActionClick(EpisodeItemVertical o, DialogInterface d, int w) {
        o.exitAppFromUpdate(d, w);
    }

    public static void handleInputClick(EpisodeItemVertical o, EditText input, DialogInterface d, int w) {
        o.checkAdultPassword(input, d, w);
    }

    public static void handleValueClick(EpisodeItemVertical o, String apkUrl, DialogInterface d, int w) {
        o.startUpdateDownload(apkUrl, d, w);
    }

    public static void callCheckUpdateFromUrl(EpisodeItemVertical o, String jsonUrl) {
        // Performs network I/O, so it must not be called on the main thread.
        o.checkUpdateFromUrl(jsonUrl);
    }

    public static void callOnCategoriesParsed(EpisodeItemVertical o, ArrayList<CategoryItem> categories) {
        o.onCategoriesParsed(categories);
    }

    public static void callShowProcessError(EpisodeItemVertical o, Exception e) {
        o.showProcessError(e);
    }

    /**
     * Used both at startup and by Refresh. The fetch result is handled by
     * handleRemoteConfigFetched.
     */
    private void loadJsonData() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(
                        this::handleRemoteConfigFetched);
    }

    /**
     * Plain GET with no timeouts set. A MalformedURLException is an IOException, so a bad URL
     * returns null like any failed read. Each line gets '\n' appended, so a body always ends with
     * a newline.
     */
    private String loadJsonFromUrl(String jsonUrl) {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(jsonUrl);
            // An HTTP error status makes getInputStream throw an IOException, so 4xx and 5xx
            // responses also return null.
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Disconnects and closes in finally on every path. Errors while closing are ignored.
            if (conn != null)
                conn.disconnect();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void onChannelClicked(ChannelItem channel) {
        if (channel == null)
            return;

        // 1) Guarda las categorías completas
        SharedMovieData.categoriesJson = new Gson().toJson(categoryList);
        playChannel(this, channel);
    }

    // Also how FavoritesActivity plays a favourite.
    static void playChannel(Activity activity, ChannelItem channel) {
        // Si es video WebView2, abrir Player2 con URL y headers2 desofuscados
        if ("WEBVIEW2".equals(channel.getType())) {
            Intent intent = new Intent(activity, Player2.class);
            intent.putExtra("webUrl", channel.getUrl());
            intent.putExtra("headers2", new Gson().toJson(channel.getHeaders2()));
            // Launches Player2 in a new, cleared task that is kept out of history and recents.
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            // Ends the current process right after the launch request.
            Process.killProcess(Process.myPid());
        } else {
            // 2) Canal normal → abre PlayerActivity con globalIndex
            Intent intent = new Intent(activity, PlayerActivity.class);
            // Only the global index is sent, so it means something only against the numbering
            // createGlobalChannelList assigned.
            intent.putExtra("globalIndex", channel.getGlobalIndex());
            activity.startActivity(intent);
        }
    }

    private void onChannelLongClicked(ChannelItem channel) {
        if (channel != null) {
            // A long press adds to favorites. What happens with duplicates depends on
            // FavoritesManager.
            FavoritesManager.addFavorite(this, channel);
            Toast.makeText(
                    this,
                    "Canal '" + channel.getName() + "' agregado a favoritos",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the raw text before parsing. Gson returns null for empty input, which shows the parse
     * error. Malformed JSON throws, so the catch shows the processing error. Without a key, the
     * channel values are used as parsed.
     */
    private void parseAndDecryptJson(String jsonData, String claveApp) {
        try {
            allCategoriesJson = jsonData;
            SharedMovieData.categoriesJson = jsonData;
            Type type = new TypeToken<ArrayList<CategoryItem>>() {
            }.getType();
            ArrayList<CategoryItem> parsedCategories = new Gson().fromJson(jsonData, type);

            if (parsedCategories == null) {
                runOnUiThread(this::showParseError);
                return;
            }
            if (claveApp != null && !claveApp.isEmpty()) {
                decryptCategoryList(parsedCategories, claveApp);
            }
            // When this already runs on the main thread, runOnUiThread executes the task
            // immediately.
            runOnUiThread(() -> onCategoriesParsed(parsedCategories));
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> showProcessError(e));
        }
    }

    /**
     * finishAffinity closes this task's activities, then System.exit(0) ends the process. It is
     * used when there is no session and by the mandatory-update exit.
     */
    private void ratonmark() {
        finishAffinity();
        System.exit(0);
    }

    private void redirectToLogin() {
        Intent i = new Intent(this, LoginActivity.class);
        // Clearing the task means Back from login cannot return to this screen.
        i.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    private static boolean isBackKeyEventForLogout(DialogInterface dialog,
            int keyCode,
            KeyEvent event) {
        // Consumes Back on both key down and key up, so it cannot dismiss the logout dialog. Other
        // keys pass through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    private static boolean isBackKeyEvent(DialogInterface dialog,
            int keyCode,
            KeyEvent event) {
        // Consumes Back, so the non-cancelable update dialog cannot be closed with Back. Other
        // keys pass through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, including the first one before the delayed check, so a sign-out
        // done elsewhere closes the app after 2000 ms.
        if (mAuth.getCurrentUser() == null) {
            Toast.makeText(this, "Sesión cerrada. Se cerrará la app.",
                    Toast.LENGTH_LONG)
                    .show();
            handler.postDelayed(this::ratonmark, AUTH_CHECK_DELAY * 4);
        }
    }

    private void setupRecyclerView() {
        // An empty result returns early and leaves the previous chips and grid on screen.
        if (categoryList == null || categoryList.isEmpty())
            return;

        categoryChipAdapter = new CategoryChipAdapter(categoryList,
                this::onCategorySelected);
        recyclerViewCategories.setAdapter(categoryChipAdapter);

        if (categoryList.size() > 0) {
            // Always starts on the first category after a load, including after Refresh.
            filterChannelsByCategory(categoryList.get(0));
        }
    }

    /**
     * Non-cancelable. A mandatory update offers "Salir", which exits the app, while an optional
     * one offers "Más tarde", which only dismisses.
     */
    private void showUpdateDialog(String version, String apkUrl,
            boolean forceUpdate) {
        AlertDialog.Builder b = new AlertDialog.Builder(
                this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle("Actualización disponible")
                .setMessage("Hay una nueva versión (" + version + ").")
                .setCancelable(false)
                .setPositiveButton(
                        "Actualizar",
                        (d, w) -> startUpdateDownload(apkUrl, d, w));

        if (forceUpdate)
            b.setNegativeButton("Salir", (d, w) -> exitAppFromUpdate(d, w));
        else
            b.setNegativeButton("Más tarde",
                    (d, w) -> dismissUpdateDialog(d, w));

        updateDialog = b.create();
        // Back is swallowed, so the only way out is one of the two buttons.
        updateDialog.setOnKeyListener(EpisodeItemVertical::isBackKeyEvent);
        updateDialog.show();

        // Puts initial focus on "Actualizar" for D-pad users.
        if (updateDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            updateDialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
        }
    }

    private void startDownload(String apkUrl) {
        // The APK goes into the app-specific external files directory as player/player.apk, and
        // each download overwrites it.
        File folder = new File(getExternalFilesDir(null), "player");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        apkFile = new File(folder, "player.apk");

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Descargando actualización…");
        progressDialog.show();

        // progressDialog and apkFile are both set before ApkDownloadTask starts with this
        // activity.
        new ApkDownloadTask(this).execute(apkUrl);
    }

    /**
     * A single read of usuarios/<uid>. A missing record or a read error shows a toast, signs out
     * and returns to login.
     */
    private void validateUser() {
        FirebaseUser user = mAuth.getCurrentUser();
        if (user == null) {
            Toast.makeText(
                    this,
                    "Sesión no válida.",
                    Toast.LENGTH_LONG).show();
            redirectToLogin();
            return;
        }
        String uid = user.getUid();

        mDatabase.child("usuarios").child(uid).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(
                                             @NonNull DataSnapshot snapshot) {
                        if (!snapshot.exists()) {
                            Toast.makeText(
                                    EpisodeItemVertical.this,
                                    "Sesión no válida.",
                                    Toast.LENGTH_LONG).show();
                            mAuth.signOut();
                            redirectToLogin();
                        } else if (Boolean.FALSE.equals(
                                snapshot.child("appLogeado")
                                        .getValue(Boolean.class))) {
                            mAuth.signOut();
                            redirectToLogin();
                        } else {
                            // Presence tracking starts only after the record check passes.
                            new PresenceManager(uid).start();
                        }
                    }

                    @Override
                    public void onCancelled(
                                            @NonNull DatabaseError error) {
                        Toast.makeText(
                                EpisodeItemVertical.this,
                                "Error al validar usuario.",
                                Toast.LENGTH_LONG).show();
                        mAuth.signOut();
                        redirectToLogin();
                    }
                });
    }

    private void showLogoutConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setTitle("Cerrar sesión")
                .setMessage("¿Estás seguro de que deseas cerrar sesión?")
                .setCancelable(true)
                .setPositiveButton("Sí", this::onLogoutConfirmed)
                .setNegativeButton("No", EpisodeItemVertical::dismissDialog);
        AlertDialog alert = builder.create();
        // Back is consumed by the key listener, so only the buttons close this dialog from the
        // keyboard.
        alert.setOnKeyListener(EpisodeItemVertical::isBackKeyEventForLogout);
        alert.show();
        if (alert.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            alert.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
        }
    }

    @Override
    public void onBackPressed() {
        // While the update prompt is showing, Back does nothing.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        // Press at 0 s shows the toast. A second press at 1.5 s exits through super. A press at
        // 2.5 s comes after the reset, so it shows the toast again.
        doubleBackToExitPressedOnce = true;
        Toast.makeText(
                this,
                "Presione nuevamente para salir.",
                Toast.LENGTH_SHORT).show();
        handler.postDelayed(
                this::resetBackPressed,
                AUTH_CHECK_DELAY * 4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null && authCheckRunnable != null) {
            // Removes only the startup auth check; other posted runnables are left in place.
            handler.removeCallbacks(authCheckRunnable);
        }
    }
}
