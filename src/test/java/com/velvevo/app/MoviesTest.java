/*
 * Robolectric tests for the movie screens. The selection screen picks landscape or portrait homes
 * from the configuration. The homes read the velvevo_pelis catalogue from Remote Config, either
 * inline or from a URL and then a cache. Taps carry the chosen movie to mini players and
 * full-screen players. Catalogue helpers build the JSON with Gson and encrypt each movie URL with
 * KEY, so the tests can check that screens decrypt it. Other state travels through
 * SharedMovieData's static fields and saved playback progress, which several tests write before
 * starting a screen.
 */
package com.velvevo.app;

import static com.velvevo.app.Screens.CLAVE;
import static com.velvevo.app.Screens.KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Area D, movies: the selection screen, the three movie homes with a catalogue from Remote Config
 * (inline or at a URL, with encrypted movie URLs), "see all", the mini players and the players.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoviesTest {

    /**
     * Port 1 on localhost serves nothing, so VOD URLs never load. They stand for unreachable
     * catalogues and broken streams, while real playback uses hls().
     */
    private static final String VOD = "http://127.0.0.1:1/vod/";
    private static final String LAND = "w960dp-h540dp-land";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.signIn("u1", true);
        // A remote control, not a touch screen: focus goes where the screens put it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Test
    @Config(qualifiers = LAND)
    public void selectionOpensTheLandscapeHomes() throws Exception {
        // In landscape, the film container has focus on start, and both containers open the
        // landscape homes.
        Activity selection = Screens.start(new Intent(app, SelectionActivity.class));
        Screens.record(selection);
        assertTrue(selection.findViewById(R.id.Film_container).isFocused());
        selection.findViewById(R.id.Film_container).performClick();
        assertEquals(PeliSeriesNetflixActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        selection.findViewById(R.id.Network_container).performClick();
        assertEquals(Series.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void selectionOpensTheVerticalHomesInPortrait() throws Exception {
        // Without the LAND qualifier, the default portrait configuration makes the same containers
        // open the vertical homes.
        Activity selection = Screens.start(new Intent(app, SelectionActivity.class));
        selection.findViewById(R.id.Film_container).performClick();
        assertEquals(PeliSeriesVertical.class.getName(), Screens.nextStarted().getComponent().getClassName());
        selection.findViewById(R.id.Network_container).performClick();
        assertEquals(SeriesVertical.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = LAND)
    public void netflixHomeShowsRowsHeroAndMenuAndOpensThePoster() throws Exception {
        // 30000 of 100000 is 30 %, so Fuga is offered again. With Rescate at 97 % and Local on a
        // file: URL, the "Continuar Viendo" row holds exactly one item.
        SharedMovieData.savePlaybackProgress(app, VOD + "Fuga.m3u8", 30000, 100000, "Fuga", "", "");
        // Watched past 95 %, and an entry without an http URL: neither is offered again.
        SharedMovieData.savePlaybackProgress(app, VOD + "Rescate.m3u8", 97000, 100000, "Rescate", "", "");
        SharedMovieData.savePlaybackProgress(app, "file:/x.mp4", 1000, 100000, "Local", "", "");
        config(catalogue());
        Activity home = Screens.start(new Intent(app, PeliSeriesNetflixActivity.class));
        List<String> texts = Screens.record(home);
        assertEquals(Arrays.asList("Continuar Viendo", "⚡Recomendados⚡", "Acción", "Comedia"),
                rowTitles(home, R.id.layoutAllCategories, R.id.text_category_title));
        assertEquals(1, row(home, 0).getAdapter().getItemCount());
        // The hero is the first poster of the first row, its details taken from the catalogue.
        assertTrue(texts.containsAll(Arrays.asList("2024 | Drama | 1h 40m | HD", "Sinopsis de Fuga.")));

        // Focus starts on Fuga, the first poster of the first row, so clicking the focused view
        // opens its mini player with the decrypted URL and synopsis.
        home.getWindow().getDecorView().findFocus().performClick();
        Intent movie = Screens.nextStarted();
        assertEquals(MiniPlayerMovies.class.getName(), movie.getComponent().getClassName());
        assertEquals("Fuga", movie.getStringExtra("movieTitle"));
        assertEquals(VOD + "Fuga.m3u8", movie.getStringExtra("movieUrl"));
        assertEquals("Sinopsis de Fuga.", movie.getStringExtra("movieDescription"));

        // Row 3 is Comedia, whose only poster is Vecinos; focusing it swaps the hero's synopsis.
        View vecinos = row(home, 3).getChildAt(0);
        vecinos.requestFocus();
        assertTrue(Screens.texts(home).contains("Sinopsis de Vecinos."));
        // LEFT on a row's first poster opens the menu; RIGHT closes it and returns to the poster.
        vecinos.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        View inicio = home.findViewById(R.id.layoutMenuOpcion1);
        assertTrue(inicio.isFocused());
        Screens.settle(100);
        assertTrue(Screens.record(home).containsAll(Arrays.asList("Inicio", "Series", "Buscar")));
        inicio.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(vecinos.isFocused());
        // The menu labels show only while the menu is open, so "Series" is gone after RIGHT.
        assertFalse(Screens.texts(home).contains("Series"));
        home.findViewById(R.id.layoutMenuOpcion2).performClick();
        assertEquals(Series.class.getName(), Screens.nextStarted().getComponent().getClassName());
        home.findViewById(R.id.layoutMenuOpcion3).performClick();
        assertEquals(SearchActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = LAND)
    public void netflixHomeLoadsFromUrlThenFromTheCache() throws Exception {
        // Quoting the served URL puts it in velvevo_pelis as a string to download.
        config("\"" + Screens.serve("/pelis.json", catalogue()) + "\"");
        Activity home = Screens.start(new Intent(app, PeliSeriesNetflixActivity.class));
        List<String> rows = Arrays.asList("⚡Recomendados⚡", "Acción", "Comedia");
        assertEquals(rows, rowTitles(home, R.id.layoutAllCategories, R.id.text_category_title));

        // The next visit uses the cached catalogue, and a cache without its key takes it from
        // Remote Config: the URLs still come out decrypted.
        SharedMovieData.moviesKey = null;
        // Remote Config now holds only claveapp and no catalogue, so the same rows can only come
        // from the cached copy.
        Screens.remoteConfig(map("claveapp", CLAVE));
        home = Screens.start(new Intent(app, PeliSeriesNetflixActivity.class));
        assertEquals(rows, rowTitles(home, R.id.layoutAllCategories, R.id.text_category_title));
        // With no saved progress there is no progress row, so row 2 is Comedia and its first
        // poster is Vecinos.
        row(home, 2).getChildAt(0).performClick();
        assertEquals(VOD + "Vecinos.m3u8", Screens.nextStarted().getStringExtra("movieUrl"));
    }

    @Test
    @Config(qualifiers = LAND)
    public void homesReportMissingUnreachableAndMalformedCatalogues() throws Exception {
        // Every home gets an empty value and an unreachable VOD URL. They differ on malformed
        // JSON: PeliSeries shows no toast, the Netflix home prefixes the parser message, and the
        // vertical home uses a fixed text.
        for (Class<? extends Activity> home : Arrays.asList(PeliSeries.class, PeliSeriesNetflixActivity.class, PeliSeriesVertical.class)) {
            assertEquals("Error: No se encontró contenido de películas en Remote Config", toastFor(home, ""));
            assertEquals("Error: No se pudo descargar el contenido desde la URL", toastFor(home, VOD + "pelis.json"));
        }
        assertNull(toastFor(PeliSeries.class, "[{"));
        assertTrue(toastFor(PeliSeriesNetflixActivity.class, "[{").startsWith("Error parseando JSON: "));
        assertEquals("Error: No se pudo parsear el contenido JSON", toastFor(PeliSeriesVertical.class, "[{"));
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp-port")
    public void verticalHomeSlidesHeroesOpensRowsAndSeeAll() throws Exception {
        SharedMovieData.savePlaybackProgress(app, VOD + "Fuga.m3u8", 30000, 100000, "Fuga", "", "");
        // A category without samples gets no row; the first hero carries an icon.
        config(catalogue().replaceFirst("]$", ",{\"name\":\"Vacía\"}]").replace("\"name\":\"Estreno 3\"", "\"iconpng\":\"" + png() + "\",\"name\":\"Estreno 3\""));
        PeliSeriesVertical home = (PeliSeriesVertical) Screens.start(new Intent(app, PeliSeriesVertical.class));
        // A holder that showed the icon, bound again to a hero without one, shows none.
        ViewPager2 pager = home.findViewById(R.id.viewPagerRecomendados);
        MovieViewHolder2 first = (MovieViewHolder2) ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0);
        assertTrue(Screens.await(() -> first.iconImage.getDrawable() != null));
        // Rebinding to position 1 (Estreno 4, no icon) checks the icon is cleared. Binding back to
        // 0 restores the first hero for the later assertions.
        pager.getAdapter().onBindViewHolder(first, 1);
        Screens.settle(200);
        assertNull(first.iconImage.getDrawable());
        pager.getAdapter().onBindViewHolder(first, 0);
        // The heroes are the last 10 of the 12 recommended movies.
        assertTrue(Screens.record(home).containsAll(Arrays.asList("Estreno 3", "1 / 10", "Ver ahora")));
        assertEquals(Arrays.asList("CONTINUAR VIENDO", "Acción", "Comedia"),
                rowTitles(home, R.id.layoutCategoriesContainer, R.id.category_title));
        // After 2000 ms the pager has moved on to the second hero, Estreno 4, shown as "2 / 10".
        Screens.settle(2000);
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("Estreno 4", "2 / 10")));

        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // The favorite button on the current page opens the hero shown there, now Estreno 4.
        pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.btn_favorite).performClick();
        assertEquals("Estreno 4", openedVerticalMovie().get("name"));
        // Row 0 is CONTINUAR VIENDO, whose first poster is Fuga from the saved progress.
        poster(home, 0).performClick();
        assertEquals(VOD + "Fuga.m3u8", openedVerticalMovie().get("url"));
        // Row 2 is Comedia; focusing Vecinos updates the synopsis before the click opens it.
        poster(home, 2).requestFocus();
        assertTrue(Screens.texts(home).contains("Sinopsis de Vecinos."));
        poster(home, 2).performClick();
        assertEquals("Vecinos", openedVerticalMovie().get("name"));

        ((ViewGroup) home.findViewById(R.id.layoutCategoriesContainer)).getChildAt(1).findViewById(R.id.see_all).performClick();
        Intent seeAll = Screens.nextStarted();
        assertEquals("Acción", seeAll.getStringExtra("categoryName"));
        Activity category = Screens.start(seeAll);
        assertTrue(Screens.record(category).containsAll(Arrays.asList("Acción", "Fuga", "Rescate")));
        ((RecyclerView) category.findViewById(R.id.recyclerMovies)).getChildAt(1).performClick();
        assertEquals("Rescate", openedVerticalMovie().get("name"));
    }

    @Test
    @Config(qualifiers = LAND)
    public void peliSeriesGridFollowsTheCategoryAndOpensMoviesAndSeries() throws Exception {
        // A category of 120 movies; the grid and SharedMovieData.movieListJson both stop at 100.
        Map<String, Object>[] many = new Map[120];
        for (int i = 0; i < many.length; i++) many[i] = movie("Película " + i, "PELICULA");
        // The category with only a name gives an empty grid, as the focus on child 2 shows.
        config(new Gson().toJson(Arrays.asList(category("Todas", many), category("Series", movie("El Puerto", "SERIE")), map("name", "Vacía"))));
        Activity screen = Screens.start(new Intent(app, PeliSeries.class));
        Screens.record(screen);
        RecyclerView categories = screen.findViewById(R.id.recyclerViewCategories);
        RecyclerView grid = screen.findViewById(R.id.recyclerViewMovies);
        assertEquals(100, grid.getAdapter().getItemCount());

        // Focusing a category, not clicking it, is enough to switch the grid after a short settle.
        categories.getChildAt(2).requestFocus();
        Screens.settle(100);
        assertEquals(0, grid.getAdapter().getItemCount());
        categories.getChildAt(1).requestFocus();
        Screens.settle(100);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        Intent series = Screens.nextStarted();
        assertEquals(MiniPlayerSeries.class.getName(), series.getComponent().getClassName());
        categories.getChildAt(0).performClick();
        assertEquals(100, grid.getAdapter().getItemCount());
        Screens.settle(100);
        grid.getChildAt(0).performClick();
        Intent movie = Screens.nextStarted();
        assertEquals(MiniPlayerMovies.class.getName(), movie.getComponent().getClassName());
        assertTrue(movie.getStringExtra("movieTitle").startsWith("Película "));
        assertEquals(100, new Gson().fromJson(SharedMovieData.movieListJson, List.class).size());

        // RIGHT collapses the left panel's weight to 0, and LEFT restores it to 2.
        View left = screen.findViewById(R.id.layoutDropdown1);
        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(0f, ((LinearLayout.LayoutParams) left.getLayoutParams()).weight, 0f);
        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(2f, ((LinearLayout.LayoutParams) left.getLayoutParams()).weight, 0f);
        screen.findViewById(R.id.searchButton).performClick();
        assertEquals(SearchActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = LAND)
    public void miniPlayerPlaysSavesProgressAndFullScreenResumes() throws Exception {
        String fuga = hls("fuga");
        Map<String, Object> rescate = movie("Rescate", "PELICULA");
        // movieListJson supplies the related row, where Rescate sits at index 1.
        SharedMovieData.movieListJson = new Gson().toJson(Arrays.asList(movie("Fuga", "PELICULA"), rescate));
        Intent intent = new Intent(app, MiniPlayerMovies.class).putExtra("movieTitle", "Fuga").putExtra("movieUrl", fuga)
                .putExtra("movieIcon", "").putExtra("movieIconHorizontal", "").putExtra("movieDescription", "Sinopsis de Fuga.");
        ActivityController<MiniPlayerMovies> controller = Robolectric.buildActivity(MiniPlayerMovies.class, intent).setup();
        MiniPlayerMovies mini = controller.get();
        Screens.settle(500);
        assertTrue(Screens.record(mini).containsAll(Arrays.asList("Fuga", "Sinopsis de Fuga.", "Reproducir", "Pantalla completa")));
        mini.findViewById(R.id.buttonPlay).performClick();
        Player player = playing(mini, R.id.playerView);
        assertEquals(Uri.parse(fuga), player.getCurrentMediaItem().localConfiguration.uri);
        Screens.settle(2000);
        assertTrue(Screens.record(mini).contains("Pausa"));

        mini.findViewById(R.id.buttonFullScreen).performClick();
        // Pausing the controller saves progress under the movie URL. Duration 20000 matches the 20
        // s hls stream, and after the 2000 ms settle the position is at least 1000.
        controller.pause();
        Map saved = new Gson().fromJson(SharedMovieData.getPlaybackProgress(mini).get(fuga), Map.class);
        assertEquals("Fuga", saved.get("title"));
        assertEquals(20000.0, saved.get("duration"));
        double position = (Double) saved.get("position");
        assertTrue(position >= 1000);
        Intent full = Screens.nextStarted();
        assertEquals("Fuga", full.getStringExtra("title"));
        Activity fullScreen = Screens.start(full);
        // The full-screen player must resume at or after the saved position, with its spinner
        // hidden.
        assertTrue(playing(fullScreen, R.id.exo_player_view).getCurrentPosition() >= position);
        assertEquals(View.GONE, fullScreen.findViewById(R.id.exo_player_loading).getVisibility());

        // The mini player is resumed before its related row is clicked, as it would be after
        // coming back from full screen.
        controller.resume();
        ((RecyclerView) mini.findViewById(R.id.recyclerRelated)).getChildAt(1).performClick();
        assertTrue(Screens.texts(mini).containsAll(Arrays.asList("Rescate", "Sinopsis de Rescate.", "Reproducir")));
    }

    @Test
    public void verticalMiniPlayerTogglesTheSynopsisAndResumesTheMovie() throws Exception {
        String fuga = hls("fuga");
        // Saved at 5000 of 20000 ms, so playback must start at 5 s or later.
        SharedMovieData.savePlaybackProgress(app, fuga, 5000, 20000, "Fuga", "", "");
        SharedMovieData.movieJson = new Gson().toJson(map("name", "Fuga", "descripcion", "Sinopsis de Fuga.", "url", fuga, "icono", ""));
        ActivityController<MiniPlayerMoviesVertical> controller = Robolectric.buildActivity(MiniPlayerMoviesVertical.class).setup();
        MiniPlayerMoviesVertical mini = controller.get();
        TextView more = mini.findViewById(R.id.buttonMoreInfo);
        more.performClick();
        // Expanding lifts the line limit, and collapsing returns it to 5 with the button text
        // switched back.
        assertEquals(Integer.MAX_VALUE, mini.descriptionText.getMaxLines());
        assertEquals("Menos información", more.getText().toString());
        more.performClick();
        assertEquals(5, mini.descriptionText.getMaxLines());
        assertEquals("Más información", more.getText().toString());

        mini.findViewById(R.id.buttonPlay).performClick();
        Player player = playing(mini, R.id.playerView);
        assertEquals(Uri.parse(fuga), player.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(player.getCurrentPosition() >= 5000);
        Screens.settle(2000);
        Screens.record(mini);
        controller.pause();
        // Starting at 5000 and playing for 2000 ms, the position saved on pause is past 6000.
        assertTrue(SharedMovieData.getSavedPosition(mini, fuga) > 6000);
    }

    @Test
    public void exoPlayerPlaysHidesTheSpinnerLogsErrorsAndExitsOnProxyOrVpn() throws Exception {
        String url = hls("capitulo");
        Activity exo = Screens.start(new Intent(app, ExoPlayerActivity.class).putExtra("videoUrl", url).putExtra("title", "Capítulo 1"));
        assertEquals(Uri.parse(url), playing(exo, R.id.exo_player_view).getCurrentMediaItem().localConfiguration.uri);
        assertTrue(Screens.record(exo).contains("Capítulo 1"));
        assertEquals(View.GONE, exo.findViewById(R.id.exo_player_loading).getVisibility());

        // The VOD URL never loads, so after 15 s the spinner is still visible and an error is
        // logged under VelvevoPlay.
        Activity broken = Screens.start(new Intent(app, ExoPlayerActivity.class).putExtra("videoUrl", VOD + "no.m3u8"));
        Screens.settle(15000);
        assertEquals(View.VISIBLE, broken.findViewById(R.id.exo_player_loading).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("VelvevoPlay").stream().anyMatch(log -> log.msg.startsWith("ExoPlayerActivity ERROR: ")));

        // The proxy property is set only while the screen starts and is cleared in finally, so
        // later tests never see it.
        System.setProperty("http.proxyHost", "proxy.invalid");
        try {
            exo = Screens.start(new Intent(app, ExoPlayerActivity.class).putExtra("videoUrl", url));
        } finally {
            System.clearProperty("http.proxyHost");
        }
        assertEquals("Actividad de red sospechosa.", ShadowToast.getTextOfLatestToast());
        assertTrue(exo.isFinishing());
        assertNull(((PlayerView) exo.findViewById(R.id.exo_player_view)).getPlayer());
        // Runs the VPN check directly on the still-open broken screen and expects the exit toast
        // and finish.
        new ExoSecurityRunnable(new ExoSecurityCheck(broken), 1).run();
        assertEquals("VPN detectada. Saliendo.", ShadowToast.getTextOfLatestToast());
        assertTrue(broken.isFinishing());
    }

    /**
     * Resets state and toasts first, so the result reflects only this home's start. It is null
     * when the home shows no toast.
     */
    private String toastFor(Class<? extends Activity> home, String pelis) throws Exception {
        Screens.reset();
        ShadowToast.reset();
        config(pelis);
        Screens.start(new Intent(app, home));
        return ShadowToast.getTextOfLatestToast();
    }

    private static Map<String, Object> openedVerticalMovie() {
        // Asserts the last started screen is the vertical mini player and returns the movie it
        // reads from SharedMovieData.movieJson.
        assertEquals(MiniPlayerMoviesVertical.class.getName(), Screens.nextStarted().getComponent().getClassName());
        return new Gson().fromJson(SharedMovieData.movieJson, Map.class);
    }

    private static RecyclerView row(Activity home, int index) {
        // The inner RecyclerView of the Netflix home's row at that index, counting the progress
        // row when present.
        return ((ViewGroup) home.findViewById(R.id.layoutAllCategories)).getChildAt(index).findViewById(R.id.recyclerView);
    }

    private static View poster(Activity home, int row) {
        ViewGroup rows = home.findViewById(R.id.layoutCategoriesContainer);
        // The first poster thumbnail of a vertical home row, counting CONTINUAR VIENDO as row 0
        // when it exists.
        return ((RecyclerView) rows.getChildAt(row).findViewById(R.id.movie_list)).getChildAt(0).findViewById(R.id.media_thumbnail);
    }

    /**
     * Collects row titles in layout order, which is the order the home added its rows.
     */
    private static List<String> rowTitles(Activity home, int container, int title) {
        List<String> titles = new ArrayList<>();
        ViewGroup rows = home.findViewById(container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(title)).getText().toString());
        }
        return titles;
    }

    /** The screen's player once it plays (ExoPlayer loads the stream on its own threads). */
    private static Player playing(Activity screen, int playerView) throws Exception {
        Player player = ((PlayerView) screen.findViewById(playerView)).getPlayer();
        assertTrue(Screens.await(player::isPlaying));
        return player;
    }

    /** A 20 s HLS stream served locally: one WebVTT segment, which plays without media codecs. */
    private static String hls(String name) throws Exception {
        // The playlist names seg.vtt relatively, so every stream built here resolves to the same
        // /hls/seg.vtt segment.
        Screens.serve("/hls/seg.vtt", "WEBVTT\nX-TIMESTAMP-MAP=MPEGTS:900000,LOCAL:00:00:00.000\n\n00:00:00.000 --> 00:00:20.000\nHola\n");
        return Screens.serve("/hls/" + name + ".m3u8",
                "#EXTM3U\n#EXT-X-TARGETDURATION:20\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXTINF:20.0,\nseg.vtt\n#EXT-X-ENDLIST\n");
    }

    /** A small red PNG as a data URL, which Glide loads without a server. */
    private static String png() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static void config(String pelis) throws Exception {
        // Every catalogue goes out with claveapp, so the screens can decrypt the movie URLs.
        Screens.remoteConfig(map("velvevo_pelis", pelis, "claveapp", CLAVE));
    }

    /** The catalogue: 12 recommended movies, then "Acción" (Fuga, Rescate) and "Comedia" (Vecinos). */
    private static String catalogue() throws Exception {
        Map<String, Object>[] recommended = new Map[12];
        for (int i = 0; i < recommended.length; i++) recommended[i] = movie("Estreno " + (i + 1), "PELICULA");
        return new Gson().toJson(Arrays.asList(category("⚡Recomendados⚡", recommended),
                category("Acción", movie("Fuga", "PELICULA"), movie("Rescate", "PELICULA")),
                category("Comedia", movie("Vecinos", "PELICULA"))));
    }

    private static Map<String, Object> category(String name, Map<String, Object>... movies) {
        return map("name", name, "samples", Arrays.asList(movies));
    }

    /** A movie whose URL is encrypted twice with the claveapp key, as the catalogue serves it. */
    private static Map<String, Object> movie(String name, String type) throws Exception {
        // Spaces become underscores, so "El Puerto" maps to El_Puerto.m3u8. Every movie shares the
        // year, genre and length, which yields the hero line "2024 | Drama | 1h 40m | HD".
        return map("name", name, "type", type, "url", Screens.encrypt2(VOD + name.replace(' ', '_') + ".m3u8", KEY),
                "descripcion", "Sinopsis de " + name + ".", "anio", "2024", "genero", "Drama", "duracion", "1h 40m");
    }

    /**
     * Pairs alternate key and value; an odd count throws on the last key. Values are cast
     * unchecked to V, so the caller's expected type decides what comes back.
     */
    private static <V> Map<String, V> map(Object... pairs) {
        Map<String, V> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], (V) pairs[i + 1]);
        return map;
    }
}
