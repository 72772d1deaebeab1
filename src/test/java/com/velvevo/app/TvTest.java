/*
 * Each test signs in a user, hands a Remote Config map to Screens and starts the TV activity. It
 * waits until the channel grid has an adapter or a toast has appeared. Then it drives the screen
 * with clicks and long presses and reads back toasts, started intents, shared statics and stored
 * favourites. Catalogues are built in memory as JSON, with most channel fields put through
 * Screens.encrypt2 under a key. The assertions on plain URLs and headers therefore show that the
 * screen decrypts them. Screens.nextStarted gives the next started intent or null, and settle lets
 * queued work run before an assertion.
 */
package com.velvevo.app;

import static com.velvevo.app.Screens.CLAVE;
import static com.velvevo.app.Screens.KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The live-TV screen (EpisodeItemVertical) of a signed-in user: catalogue from Remote Config
 * (inline or URL, values encrypted twice with claveapp), chips, channel grid, players, favourites,
 * adult password, logout, Back; and the Películas/Series selection.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        // Every test runs as a signed-in user, so the TV screen opens instead of ending on login
        // as in StartTest.
        Screens.signIn("u1", true);
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void inlineCatalogueShowsChipsAndFirstCategoryDecrypted() throws Exception {
        EpisodeItemVertical tv = openTv();
        List<String> texts = Screens.record(tv);
        // Both chips, the first category's two channels and Salir appear, and Gol TV is absent
        // because it belongs to the second category, which is not yet in the grid.
        assertTrue(texts.containsAll(List.of("Noticias", "Deportes", "Canal 24", "Mundo Hoy", "Salir")));
        assertFalse(texts.contains("Gol TV"));
        // The w960dp landscape qualifier gives 8 columns, while the default portrait configuration
        // used in catalogueFromUrlInPortrait gives 4.
        assertEquals(8, ((GridLayoutManager) grid(tv).getLayoutManager()).getSpanCount());

        // globalChannelsJson holds every channel of every category, decrypted. With 2 categories
        // of 2 channels that is 4, numbered from 1 in catalogue order, so Web Sport, the last, is
        // 4.
        List<ChannelItem> all = new Gson().fromJson(SharedMovieData.globalChannelsJson,
                new TypeToken<List<ChannelItem>>() { }.getType());
        assertEquals(4, all.size());
        ChannelItem web = all.get(3);
        assertEquals(4, web.getGlobalIndex());
        assertEquals(1, all.get(0).getGlobalIndex());
        assertEquals("http://media.invalid/tv/Web Sport.m3u8", web.getUrl());
        assertEquals("https://drm.invalid/Web Sport", web.getDrm_license_uri());
        assertEquals("id-Web Sport", web.getIdChannel());
        assertEquals("Velvevo", web.getHeaders().get("User-Agent"));
        assertEquals("http://media.invalid/", web.getHeaders2().get("Referer"));
        // headersUrl went in unencrypted and comes back unchanged, while the other header maps
        // come back decrypted.
        assertEquals("plain", web.getHeadersUrl().get("X-U"));
        assertEquals("m", web.getHeadersM3u8().get("X-M"));
    }

    @Test
    public void catalogueFromUrlInPortrait() throws Exception {
        // A claveapp that is not Base64 of 16 bytes: its UTF-8 bytes, zero-padded to 16, are the key.
        String url = Screens.serve("/tv.json", catalogue(Arrays.copyOf("clave-secreta".getBytes(StandardCharsets.UTF_8), 16)));
        // Quoting the URL makes velvevo_tv a JSON string rather than an array, and the catalogue
        // is then fetched from that address.
        EpisodeItemVertical tv = openTv(config("\"" + url + "\"", "clave-secreta"));
        List<String> texts = Screens.record(tv);
        assertTrue(texts.containsAll(List.of("Noticias", "Deportes", "Canal 24", "Mundo Hoy", "Salir")));
        assertEquals(4, ((GridLayoutManager) grid(tv).getLayoutManager()).getSpanCount());
        // This URL only appears in clear if the downloaded values were decrypted with the padded
        // key.
        assertTrue(SharedMovieData.globalChannelsJson.contains("http://media.invalid/tv/Canal 24.m3u8"));
    }

    @Test
    public void catalogueErrorsToast() throws Exception {
        // A blank velvevo_tv counts as no content at all.
        EpisodeItemVertical tv = openTv(config(" ", CLAVE));
        assertEquals("Error: No se encontró contenido de TV en Remote Config", ShadowToast.getTextOfLatestToast());
        // Only /tv.json is served, so the -missing suffix sends the download to a path that fails.
        Screens.remoteConfig(config(Screens.serve("/tv.json", "") + "-missing", CLAVE));
        refresh(tv);
        assertEquals("Error: No se pudo descargar el contenido desde la URL", ShadowToast.getTextOfLatestToast());
        // The literal null parses without error but yields no catalogue, and that case has its own
        // message.
        Screens.remoteConfig(config("null", CLAVE));
        refresh(tv);
        assertEquals("Error: No se pudo parsear el contenido JSON", ShadowToast.getTextOfLatestToast());
        // Loads a good catalogue first, so the failed fetch below has earlier values to fall back
        // on.
        Screens.remoteConfig(config(catalogue(KEY), CLAVE));
        refresh(tv);
        // A failed fetch keeps the values of the last one.
        File broken = File.createTempFile("remote-config", ".json");
        Files.write(broken.toPath(), "{".getBytes(StandardCharsets.UTF_8));
        // Pointing the remote-config file property at truncated JSON makes the next fetch itself
        // fail.
        System.setProperty("remoteConfig.file", broken.getPath());
        refresh(tv);
        assertEquals("Error al obtener configuración, usando valores cacheados", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(tv).contains("Canal 24"));
        // JSON cut off mid-object reaches the parser and throws, and the exception's message is
        // appended to the toast.
        Screens.remoteConfig(config("[{\"name\": ", CLAVE));
        refresh(tv);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error al procesar el contenido: "));
    }

    @Test
    public void chipShowsItsCategory() throws Exception {
        EpisodeItemVertical tv = openTv();
        // Position 1 is the Deportes chip, and clicking it swaps the grid to Gol TV and Web Sport.
        click(tv.findViewById(R.id.recyclerViewCategories), 1);
        List<String> texts = Screens.texts(tv);
        assertTrue(texts.containsAll(List.of("Gol TV", "Web Sport")));
        assertFalse(texts.contains("Canal 24"));
    }

    @Test
    public void refreshReloadsTheCatalogue() throws Exception {
        EpisodeItemVertical tv = openTv();
        // This catalogue is plain, unencrypted JSON whose only channel has just a name, which is
        // enough for a chip and a grid cell.
        Screens.remoteConfig(config("[{\"name\": \"Cine\", \"samples\": [{\"name\": \"Cine 1\"}]}]", CLAVE));
        refresh(tv);
        // Noticias being gone shows that the chips were rebuilt from the new catalogue rather than
        // added to.
        List<String> texts = Screens.texts(tv);
        assertTrue(texts.containsAll(List.of("Cine", "Cine 1")));
        assertFalse(texts.contains("Noticias"));
    }

    @Test
    public void channelClickStartsItsPlayer() throws Exception {
        EpisodeItemVertical tv = openTv();
        // Position 1 of the first category is Mundo Hoy, global index 2. The default 0 given to
        // getIntExtra never matches a real index, since indexes start at 1.
        click(grid(tv), 1);
        Intent player = Screens.nextStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(2, player.getIntExtra("globalIndex", 0));
        // The click also puts the decrypted catalogue in SharedMovieData.categoriesJson.
        assertTrue(SharedMovieData.categoriesJson.contains("http://media.invalid/tv/Mundo Hoy.m3u8"));

        click(tv.findViewById(R.id.recyclerViewCategories), 1);
        // In Deportes, position 0 is Gol TV, global index 3.
        click(grid(tv), 0);
        assertEquals(3, Screens.nextStarted().getIntExtra("globalIndex", 0));
        // Web Sport is the WEBVIEW2 channel, so it opens Player2 with its URL and Referer header
        // instead of PlayerActivity.
        click(grid(tv), 1);
        Intent web = Screens.nextStarted();
        assertEquals(Player2.class.getName(), web.getComponent().getClassName());
        assertEquals("http://media.invalid/tv/Web Sport.m3u8", web.getStringExtra("webUrl"));
        assertEquals(Map.of("Referer", "http://media.invalid/"), new Gson().fromJson(web.getStringExtra("headers2"), Map.class));
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with the four flags checks that each of them is set while allowing any others.
        assertEquals(flags, web.getFlags() & flags);
        // Under Robolectric Process.killProcess only records the pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void longPressAddsAFavoriteOnce() throws Exception {
        EpisodeItemVertical tv = openTv();
        // Canal 24 is long-pressed twice but stored only once, and the toast is read after the
        // first press.
        grid(tv).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals("Canal 'Canal 24' agregado a favoritos", ShadowToast.getTextOfLatestToast());
        grid(tv).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        List<ChannelItem> favorites = FavoritesManager.getFavorites(tv);
        assertEquals(1, favorites.size());
        // Favourites are stored with the decrypted URL.
        assertEquals("http://media.invalid/tv/Canal 24.m3u8", favorites.get(0).getUrl());
    }

    @Test
    public void favoritesListPlayAndRemove() throws Exception {
        EpisodeItemVertical tv = openTv();
        grid(tv).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        grid(tv).findViewHolderForAdapterPosition(1).itemView.performLongClick();
        tv.findViewById(R.id.imageViewFavorites).performClick();
        // The favourites icon only starts FavoritesActivity, and Screens.start brings that
        // activity up so the test can drive it.
        Activity favorites = Screens.start(Screens.nextStarted());
        assertEquals(FavoritesActivity.class, favorites.getClass());
        assertTrue(Screens.record(favorites).containsAll(List.of("Canal 24", "Mundo Hoy")));

        RecyclerView list = favorites.findViewById(R.id.recyclerViewFavorites);
        click(list, 1);
        // Mundo Hoy keeps global index 2 when played from favourites, the same as from the grid.
        assertEquals(2, Screens.nextStarted().getIntExtra("globalIndex", 0));
        // Long-pressing a favourite removes it, and settle gives the removal time to reach both
        // storage and the list.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Screens.settle(500);
        List<ChannelItem> stored = FavoritesManager.getFavorites(favorites);
        assertEquals(1, stored.size());
        assertEquals("Mundo Hoy", stored.get(0).getName());
        List<String> texts = Screens.texts(favorites);
        assertFalse(texts.contains("Canal 24"));
        assertTrue(texts.contains("Mundo Hoy"));
    }

    @Test
    public void adultPassword() throws Exception {
        // Without clave_adultos in Remote Config no answer opens the adult channels.
        EpisodeItemVertical tv = openTv();
        answerAdultPassword(tv, "");
        assertEquals("Contraseña incorrecta", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.nextStarted());
        Map<String, String> config = config(catalogue(KEY), CLAVE);
        config.put("clave_adultos", "4321");
        // A second TV activity opens with clave_adultos set to 4321. The wrong answer 1625 starts
        // nothing, and the matching answer starts AdultosActivity.
        tv = openTv(config);
        answerAdultPassword(tv, "1625");
        assertNull(Screens.nextStarted());
        answerAdultPassword(tv, "4321");
        assertEquals(AdultosActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutDialog() throws Exception {
        EpisodeItemVertical tv = openTv();
        tv.findViewById(R.id.imageViewPower).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and leaves the user signed in.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.settle(100);
        assertFalse(dialog.isShowing());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        tv.findViewById(R.id.imageViewPower).performClick();
        // The positive button signs out, which the FirebaseAuth stub does by clearing its user,
        // then starts login and finishes the TV screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle(100);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent login = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(tv.isFinishing());
    }

    @Test
    public void topBarButtonsAndBackTwiceExits() throws Exception {
        EpisodeItemVertical tv = openTv();
        tv.findViewById(R.id.imageViewAppIcon).performClick();
        assertEquals("Icono App presionado", ShadowToast.getTextOfLatestToast());
        tv.findViewById(R.id.layoutPeliculasSeries).performClick();
        assertEquals(SelectionActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // The first Back only shows a toast. settle(2100) outlasts the exit window, so the second
        // Back counts as a first press again and leaves the screen open. The third Back, inside
        // the window, finishes the screen.
        tv.onBackPressed();
        assertEquals("Presione nuevamente para salir.", ShadowToast.getTextOfLatestToast());
        Screens.settle(2100);
        tv.onBackPressed();
        assertFalse(tv.isFinishing());
        tv.onBackPressed();
        assertTrue(tv.isFinishing());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void selectionInLandscape() throws Exception {
        assertSelection(PeliSeriesNetflixActivity.class, Series.class);
    }

    @Test
    public void selectionInPortrait() throws Exception {
        assertSelection(PeliSeriesVertical.class, SeriesVertical.class);
    }

    /**
     * Checks that Film_container starts focused and that the two containers open the movie and
     * series activities passed in, which differ by orientation.
     */
    private void assertSelection(Class<?> movies, Class<?> series) throws Exception {
        // Leaving touch mode lets Film_container take focus on start, which the focus assertion
        // relies on.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity selection = Screens.start(new Intent(app, SelectionActivity.class));
        assertTrue(Screens.record(selection).containsAll(List.of("Películas", "Series")));
        assertTrue(selection.findViewById(R.id.Film_container).isFocused());
        selection.findViewById(R.id.Film_container).performClick();
        assertEquals(movies.getName(), Screens.nextStarted().getComponent().getClassName());
        selection.findViewById(R.id.Network_container).performClick();
        assertEquals(series.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    private EpisodeItemVertical openTv() throws Exception {
        return openTv(config(catalogue(KEY), CLAVE));
    }

    private EpisodeItemVertical openTv(Map<String, String> config) throws Exception {
        Screens.remoteConfig(config);
        EpisodeItemVertical tv = (EpisodeItemVertical) Screens.start(new Intent(app, EpisodeItemVertical.class));
        // Loading runs in the background, so this waits for an adapter on the grid or, for a
        // config that fails, for a toast. grid(tv) is checked for null before its adapter.
        Screens.await(() -> grid(tv) != null && grid(tv).getAdapter() != null || ShadowToast.getTextOfLatestToast() != null);
        return tv;
    }

    /** Clicks Refresh and waits for a new channel grid or a toast. */
    private static void refresh(Activity tv) throws Exception {
        // Resets first so that a toast from an earlier step cannot end the wait at once.
        ShadowToast.reset();
        RecyclerView.Adapter<?> before = grid(tv).getAdapter();
        tv.findViewById(R.id.imageViewRefresh).performClick();
        // A successful reload installs a new adapter instance, so comparing identity with the old
        // one detects it.
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null || grid(tv).getAdapter() != before);
    }

    private static void click(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // that would throw here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.settle(100);
    }

    private static void answerAdultPassword(Activity tv, String password) throws Exception {
        tv.findViewById(R.id.imageViewAdultos).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's input is the first EditText found under its decor view.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle(100);
    }

    /**
     * Searches depth-first, a parent before its children, and returns the first view of the type
     * or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView grid(Activity tv) {
        return tv.findViewById(R.id.recyclerViewChannels);
    }

    private static Map<String, String> config(String tvContent, String claveapp) {
        // A mutable LinkedHashMap, so that a test can add keys such as clave_adultos afterwards.
        Map<String, String> config = new LinkedHashMap<>();
        config.put("velvevo_tv", tvContent);
        config.put("claveapp", claveapp);
        return config;
    }

    /** Two categories of two channels; the last one is a WEBVIEW2 channel. */
    private static String catalogue(byte[] key) throws Exception {
        // Global indexes follow this order: Canal 24 is 1, Mundo Hoy 2, Gol TV 3 and Web Sport 4.
        List<Object> categories = new ArrayList<>();
        categories.add(Map.of("name", "Noticias", "samples", List.of(channel("Canal 24", "HLS", key), channel("Mundo Hoy", "HLS", key))));
        categories.add(Map.of("name", "Deportes", "samples", List.of(channel("Gol TV", "HLS", key), channel("Web Sport", "WEBVIEW2", key))));
        return new Gson().toJson(categories);
    }

    private static Map<String, Object> channel(String name, String type, byte[] key) throws Exception {
        // LinkedHashMap keeps the fields in this order in the JSON.
        Map<String, Object> ch = new LinkedHashMap<>();
        ch.put("name", name);
        ch.put("type", type);
        ch.put("icono", "http://media.invalid/img/" + name + ".png");
        // name, type, icono and the headersUrl value stay plain. url, drm_license_uri, idChannel
        // and the values of headers, headersM3u8 and headers2 go through encrypt2 with the given
        // key.
        ch.put("url", Screens.encrypt2("http://media.invalid/tv/" + name + ".m3u8", key));
        ch.put("drm_license_uri", Screens.encrypt2("https://drm.invalid/" + name, key));
        ch.put("idChannel", Screens.encrypt2("id-" + name, key));
        ch.put("headers", Map.of("User-Agent", Screens.encrypt2("Velvevo", key)));
        ch.put("headersUrl", Map.of("X-U", "plain"));
        ch.put("headersM3u8", Map.of("X-M", Screens.encrypt2("m", key)));
        ch.put("headers2", Map.of("Referer", Screens.encrypt2("http://media.invalid/", key)));
        return ch;
    }
}
