/*
 * Robolectric tests for the series screens: the landscape Series home, the portrait SeriesVertical
 * home, both mini players, the full-screen episode player and RedirectSeries. catalogue() builds a
 * JSON catalogue from Gson maps with episode URLs encrypted under KEY, and config() puts it into
 * Remote Config together with CLAVE and then calls fetchAndActivate. press() acts like a remote
 * key: it dispatches the key to the activity, and if the activity does not handle it, moves focus
 * left or right the way the window would. Tests check the intents from Screens.nextStarted(), the
 * texts from Screens.record or texts, and toasts through ShadowToast.
 */
package com.velvevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Area E, the series: the landscape and portrait homes, their mini players, the episode player and
 * RedirectSeries. Episode URLs in the catalogue are AES/ECB encrypted with the claveapp key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeriesTest {

    /**
     * Sixteen bytes, the length of an AES-128 key.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
    /**
     * The Base64 form that config() stores under "claveapp". NO_WRAP keeps the string free of line
     * breaks.
     */
    private static final String CLAVE = Base64.encodeToString(KEY, Base64.NO_WRAP);

    @Before
    public void setUp() throws Exception {
        // Clears the state SharedMovieData carries between tests, such as the cached series JSON
        // the reuse test checks.
        Screens.reset();
        // A TV remote: the screens are not in touch mode, so focus moves with the keys.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void seriesShowsRowsDetailsSideMenuAndOpensMiniPlayer() throws Exception {
        // Inline catalogue JSON, not a URL, so Series has nothing to download.
        config(catalogue());
        Series screen = (Series) start(Series.class);
        List<String> texts = Screens.record(screen);
        // In landscape the recommended category gets its own row next to "Misterio".
        assertTrue(texts.containsAll(List.of("⚡Recomendados⚡", "Misterio", "El Puerto", "Norte", "La Casa", "Sombras")));
        // The first card of the first row has focus and its series fills the details.
        View first = focus(screen);
        // The test reads the focused card's name instead of assuming it, then checks the details
        // against that series: series() sets "descripcion" to "Serie <name>." and the info line
        // joins year, genre and "HD".
        String name = ((TextView) first.findViewById(R.id.category_container)).getText().toString();
        assertEquals("Serie " + name + ".", ((TextView) screen.findViewById(R.id.description_text)).getText().toString());
        assertEquals("2023 | Drama | HD", ((TextView) screen.findViewById(R.id.info_text)).getText().toString());

        press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        View second = focus(screen);
        String other = ((TextView) second.findViewById(R.id.category_container)).getText().toString();
        assertEquals("Serie " + other + ".", ((TextView) screen.findViewById(R.id.description_text)).getText().toString());
        // LEFT away from the start of the row only moves along it; at the start it opens the menu.
        press(screen, KeyEvent.KEYCODE_DPAD_LEFT);
        // From the second card, LEFT only moves back along the row, so the menu stays closed.
        assertFalse(screen.menuExpanded);
        assertEquals(first, focus(screen));
        // At the start of the row, LEFT opens the menu and puts focus on the Series button, the
        // current screen.
        press(screen, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(screen.menuExpanded);
        assertEquals(screen.seriesButton, focus(screen));
        assertTrue(Screens.record(screen).containsAll(List.of("Películas", "Series", "Buscar")));
        // RIGHT closes the menu and returns focus to the first card, and the menu labels are no
        // longer shown.
        press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(screen.menuExpanded);
        assertEquals(first, focus(screen));
        assertFalse(Screens.texts(screen).contains("Películas"));

        // Each menu button starts its screen. Series starts a new Series even though that is the
        // current screen.
        screen.moviesButton.performClick();
        assertEquals(PeliSeriesNetflixActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        screen.seriesButton.performClick();
        assertEquals(Series.class.getName(), Screens.nextStarted().getComponent().getClassName());
        screen.searchButton.performClick();
        assertEquals(SearchActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        first.performClick();
        // The card click sends the whole series as JSON to MiniPlayerSeries.
        Intent mini = Screens.nextStarted();
        assertEquals(MiniPlayerSeries.class.getName(), mini.getComponent().getClassName());
        SeriesItem series = new Gson().fromJson(mini.getStringExtra("seriesJson"), SeriesItem.class);
        // Season index 1 and episode index 2 are "Temporada 2", "Capítulo 3", so the expected URL
        // ends in t2e3.mp4.
        assertEquals(name, series.getNombre());
        // The episode URLs reach the mini player decrypted.
        assertEquals("http://media.test/" + series.getNombre() + "/t2e3.mp4", series.getTemporadas().get(1).getCapitulos().get(2).getUrl());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void seriesDownloadsTheCatalogueUrlThenReusesTheDownload() throws Exception {
        String url = Screens.serve("/series.json", catalogue());
        // A quoted URL: Series downloads the catalogue and caches it in
        // SharedMovieData.seriesJson.
        config("\"" + url + "\"");
        Activity screen = start(Series.class);
        Screens.await(() -> Screens.texts(screen).contains("Sombras"));
        assertTrue(Screens.texts(screen).containsAll(List.of("⚡Recomendados⚡", "Misterio", "Sombras")));
        assertTrue(SharedMovieData.seriesJson.contains("\"categorias\""));

        // The next Series reuses the download: an empty body would take the download error.
        Screens.serve("/series.json", "");
        // The URL now serves an empty body, so only the cached catalogue can fill the rows, and no
        // error toast appears.
        Series again = (Series) start(Series.class);
        assertTrue(Screens.texts(again).contains("Sombras"));
        assertNull(ShadowToast.getTextOfLatestToast());
        focus(again).performClick();
        SeriesItem series = new Gson().fromJson(Screens.nextStarted().getStringExtra("seriesJson"), SeriesItem.class);
        // The episode URLs from the cached catalogue still arrive decrypted.
        assertTrue(series.getTemporadas().get(0).getCapitulos().get(0).getUrl().startsWith("http://media.test/"));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void seriesToastsForAMissingValueOrAFailedDownload() throws Exception {
        // A blank value gives the "not found" toast and no rows.
        config(" ");
        Activity screen = start(Series.class);
        assertEquals("Error: No se encontró contenido de series en Remote Config", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.texts(screen).contains("Misterio"));

        // An empty body fails the download; the toast comes after an asynchronous request, so the
        // test waits for it.
        config(Screens.serve("/empty.json", ""));
        start(Series.class);
        String failed = "Error: No se pudo descargar el contenido desde la URL";
        Screens.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w540dp-h960dp-port")
    public void seriesVerticalShowsHeroPagerRowsAndOpensSeries() throws Exception {
        // In portrait the catalogue value is a URL to download.
        config(Screens.serve("/series.json", catalogue()));
        Activity screen = start(SeriesVertical.class);
        ViewPager2 pager = screen.findViewById(R.id.viewPagerRecomendados);
        Screens.await(() -> pager.getVisibility() == View.VISIBLE);
        Screens.record(screen);
        TextView hero = screen.findViewById(R.id.textHeroTitle);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The pager holds the two series of the recommended category, "El Puerto" and "Norte".
        assertEquals(2, pager.getAdapter().getItemCount());
        String firstHero = hero.getText().toString();
        assertTrue(List.of("El Puerto", "Norte").contains(firstHero));
        // The pager slides on its own and the hero follows its page.
        Screens.settle(2500);
        // The pager moves to page 1 within 2.5 s, and the hero title changes with it. After 5 s
        // more it is back on page 0, so it wraps after the last page.
        assertEquals(1, pager.getCurrentItem());
        assertFalse(firstHero.equals(hero.getText().toString()));
        Screens.settle(5000);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(firstHero, hero.getText().toString());

        // The recommended category has no row; a focused poster of a row fills the hero.
        ViewGroup rows = screen.findViewById(R.id.layoutCategoriesContainer);
        // Only "Misterio" gets a row; the recommended category exists only in the pager.
        assertEquals(1, rows.getChildCount());
        RecyclerView row = rows.getChildAt(0).findViewById(R.id.recyclerSeries);
        // Focusing the second poster of the row is enough to put its series into the hero.
        View poster = row.getChildAt(1);
        poster.requestFocus();
        String name = ((TextView) poster.findViewById(R.id.poster_title)).getText().toString();
        assertEquals(name, hero.getText().toString());
        assertEquals("Serie " + name + ".", ((TextView) screen.findViewById(R.id.textHeroOverview)).getText().toString());
        Screens.record(screen);

        ((RecyclerView) pager.getChildAt(0)).getChildAt(0).performClick();
        // Pager child 0 is ViewPager2's internal RecyclerView. Clicking its first page opens
        // MiniPlayerSeriesVertical and stores that series in SharedMovieData.selectedSeriesJson.
        assertEquals(MiniPlayerSeriesVertical.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertEquals(firstHero, new Gson().fromJson(SharedMovieData.selectedSeriesJson, SeriesItem.class).getNombre());
        screen.findViewById(R.id.textViewSearch).performClick();
        assertEquals(SearchActivityVertical.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // The poster opens its series in the mini player, whose episodes play decrypted.
        poster.performClick();
        // The row poster opens its own series in the mini player.
        Activity mini = Screens.start(Screens.nextStarted());
        RecyclerView seasons = mini.findViewById(R.id.recyclerViewSeasons);
        RecyclerView episodes = mini.findViewById(R.id.recyclerViewEpisodes);
        assertTrue(Screens.record(mini).containsAll(List.of("Temporada 1", "Temporada 2", "Capítulo 3")));
        // Season child 1 is "Temporada 2". The settle lets its episodes load before child 2,
        // "Capítulo 3", is clicked, which gives index 2.
        seasons.getChildAt(1).performClick();
        Screens.settle(300);
        episodes.getChildAt(2).performClick();
        Intent play = Screens.nextStarted();
        assertEquals(FullScreenPlayerActivitySeries.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("currentEpisodeIndex", -1));
        assertEquals(name, play.getStringExtra("seriesTitle"));
        assertEquals("http://media.test/" + name + "/p.png", play.getStringExtra("seriesPoster"));
        // The episode list goes to the player as JSON that already holds decrypted URLs.
        assertTrue(play.getStringExtra("episodesJson").contains("\"url\":\"http://media.test/" + name + "/t2e3.mp4\""));
    }

    @Test
    @Config(qualifiers = "w540dp-h960dp-port")
    public void seriesVerticalToastsForValuesThatAreNotACatalogueUrl() throws Exception {
        // HashMap order is arbitrary, but each case resets state and starts its own
        // SeriesVertical, so the cases do not depend on each other. Raw catalogue JSON is rejected
        // here, whereas the search screen accepts it, and JSON without "categorias" counts as an
        // unexpected structure.
        Map<String, String> cases = new HashMap<>();
        cases.put(catalogue(), "Error: El valor de Remote Config debe ser una URL válida");
        cases.put("", "Error: No se encontró contenido de series");
        cases.put(Screens.serve("/empty.json", ""), "Error: No se pudo descargar el contenido desde la URL");
        cases.put(Screens.serve("/other.json", "{\"series\":[]}"), "Error: Estructura JSON inesperada");
        for (Map.Entry<String, String> c : cases.entrySet()) {
            Screens.reset();
            config(c.getKey());
            Activity screen = start(SeriesVertical.class);
            Screens.await(() -> c.getValue().equals(ShadowToast.getTextOfLatestToast()));
            // The Remote Config value is the failure message, so a failing case shows which value
            // it was.
            assertEquals(c.getKey(), c.getValue(), ShadowToast.getTextOfLatestToast());
            assertEquals(0, ((ViewGroup) screen.findViewById(R.id.layoutCategoriesContainer)).getChildCount());
        }
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void miniPlayerSeriesPlaysTheSeasonFromThePickedEpisode() throws Exception {
        // Series sends the series with its episode URLs decrypted.
        Activity mini = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MiniPlayerSeries.class)
                .putExtra("seriesJson", series("El Puerto", false)));
        // Built with encrypted set to false, because Series decrypts the URLs before it starts the
        // mini player.
        RecyclerView seasons = mini.findViewById(R.id.mini_series_seasons);
        RecyclerView episodes = mini.findViewById(R.id.mini_series_episodes);
        seasons.getChildAt(1).requestFocus();
        seasons.getChildAt(1).performClick();
        Screens.settle(300);
        // The season's first episode takes the focus once its row is laid out.
        assertEquals(episodes.getChildAt(0), focus(mini));
        // Focus is on the first episode of "Temporada 2".
        assertTrue(Screens.record(mini).containsAll(List.of("El Puerto", "Temporada 2", "Capítulo 3")));
        episodes.getChildAt(1).performClick();
        Intent play = Screens.nextStarted();
        // The episode's index within its season is passed on, not its absolute position.
        assertEquals(1, play.getIntExtra("currentEpisodeIndex", -1));
        assertEquals("El Puerto", play.getStringExtra("seriesTitle"));

        Activity player = Screens.start(play);
        Player exo = ((PlayerView) player.findViewById(R.id.series_player_view)).getPlayer();
        // The player starts on episode 2 of season 2 and shows the series name with the episode
        // title.
        assertEquals("http://media.test/El Puerto/t2e2.mp4", exo.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(Screens.record(player).contains("El Puerto - Capítulo 2"));
        player.findViewById(com.google.android.exoplayer2.ui.R.id.exo_next).performClick();
        Screens.settle(300);
        // exo_next moves from index 1 to index 2, and the title follows.
        assertEquals(2, exo.getCurrentMediaItemIndex());
        assertTrue(Screens.texts(player).contains("El Puerto - Capítulo 3"));
        // With the position at 0, each previous press goes back one item instead of restarting the
        // current one, so two presses take index 2 to index 0.
        exo.seekTo(0);
        player.findViewById(com.google.android.exoplayer2.ui.R.id.exo_prev).performClick();
        player.findViewById(com.google.android.exoplayer2.ui.R.id.exo_prev).performClick();
        Screens.settle(300);
        assertEquals(0, exo.getCurrentMediaItemIndex());
        assertTrue(Screens.texts(player).contains("El Puerto - Capítulo 1"));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void miniPlayerAndPlayerWithoutEpisodesStayEmpty() throws Exception {
        // PeliSeries starts MiniPlayerSeries with no extras.
        Activity mini = start(MiniPlayerSeries.class);
        // With no "seriesJson" extra, both lists stay empty and nothing crashes.
        assertEquals(0, ((RecyclerView) mini.findViewById(R.id.mini_series_seasons)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) mini.findViewById(R.id.mini_series_episodes)).getAdapter().getItemCount());

        // An empty "episodesJson" list makes the player show a toast and finish itself.
        Activity player = Screens.start(new Intent(RuntimeEnvironment.getApplication(), FullScreenPlayerActivitySeries.class)
                .putExtra("episodesJson", "[]"));
        assertEquals("No hay episodios para reproducir", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void redirectSeriesPlaysTheTappedEpisodeCard() throws Exception {
        ArrayList<MovieItem> episodes = new ArrayList<>();
        for (int e = 1; e <= 3; e++) {
            MovieItem episode = new MovieItem();
            episode.setName("Capítulo " + e);
            episode.setUrl("http://media.test/r/e" + e + ".mp4");
            episode.setIcono("http://media.test/r/e" + e + ".png");
            episodes.add(episode);
        }
        // Nothing in the app starts RedirectSeries: it is started with the list its code reads.
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RedirectSeries.class)
                .putParcelableArrayListExtra("episodes", episodes));
        // The cards show exactly the three episode names, in list order.
        assertEquals(List.of("Capítulo 1", "Capítulo 2", "Capítulo 3"), Screens.record(screen));
        ((RecyclerView) screen.findViewById(R.id.redirect_episodes)).getChildAt(2).performClick();
        // The third card sends its own URL and name to ExoPlayerActivity as "videoUrl" and
        // "title".
        Intent play = Screens.nextStarted();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://media.test/r/e3.mp4", play.getStringExtra("videoUrl"));
        assertEquals("Capítulo 3", play.getStringExtra("title"));
    }

    private static Activity start(Class<? extends Activity> screen) throws Exception {
        // Starts a screen with no extras.
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static View focus(Activity activity) {
        // Looks up focus from the window's decor view, so it finds the focused view anywhere in
        // the screen.
        return activity.getWindow().getDecorView().findFocus();
    }

    /** A remote key: the screen's key handling, then the focus move the window makes when unhandled. */
    private static void press(Activity activity, int keyCode) throws Exception {
        // The shadow's current focus is set so the activity's key handling sees the same view this
        // helper found.
        View focused = focus(activity);
        shadowOf(activity).setCurrentFocus(focused);
        // Only the DOWN event's result decides whether the key was handled; UP is sent so the key
        // is not left pressed.
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        if (!handled) {
            // Any key code other than DPAD_LEFT searches to the right. If nothing lies in that
            // direction, focus stays where it was.
            View next = focused.focusSearch(keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : View.FOCUS_RIGHT);
            if (next != null) next.requestFocus();
        }
        // Lets focus changes, animations and posted work finish before the caller checks focus.
        Screens.settle(300);
    }

    private static void config(String seriesValue) throws Exception {
        Map<String, String> values = new HashMap<>();
        // "claveapp" always holds CLAVE; only the series value changes between tests.
        values.put("claveapp", CLAVE);
        values.put("velvevo_series", seriesValue);
        Screens.remoteConfig(values);
        // Series reads claveapp from what the app activated at its start.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    /** A series of two seasons of three episodes, its URLs under http://media.test/{name}/. */
    private static String series(String name, boolean encrypted) throws Exception {
        // Each episode URL is base + "t<season>e<episode>.mp4", for example t2e3.mp4 for season 2,
        // episode 3, encrypted with KEY when encrypted is true. Gson writes the maps as the
        // catalogue's "nombre", "temporadas" and "capitulos" fields.
        String base = "http://media.test/" + name + "/";
        List<Map<String, Object>> seasons = new ArrayList<>();
        for (int t = 1; t <= 2; t++) {
            List<Map<String, String>> episodes = new ArrayList<>();
            for (int e = 1; e <= 3; e++) {
                episodes.add(Map.of("nombre", "Capítulo " + e, "url", encrypted ? Screens.encrypt(base + "t" + t + "e" + e + ".mp4", KEY) : base + "t" + t + "e" + e + ".mp4"));
            }
            seasons.add(Map.of("nombre", "Temporada " + t, "capitulos", episodes));
        }
        // "descripcion", "anio" and "genero" are the values the detail and info texts are checked
        // against.
        return new Gson().toJson(Map.of("nombre", name, "icono", base + "p.png", "logoHorizontal", base + "h.png",
                "descripcion", "Serie " + name + ".", "genero", "Drama", "anio", "2023", "temporadas", seasons));
    }

    private static String catalogue() throws Exception {
        // Two categories of two series each: "⚡Recomendados⚡" with "El Puerto" and "Norte",
        // "Misterio" with "La Casa" and "Sombras", all with encrypted episode URLs.
        return "{\"categorias\":[{\"nombre\":\"⚡Recomendados⚡\",\"series\":[" + series("El Puerto", true) + "," + series("Norte", true)
                + "]},{\"nombre\":\"Misterio\",\"series\":[" + series("La Casa", true) + "," + series("Sombras", true) + "]}]}";
    }
}
