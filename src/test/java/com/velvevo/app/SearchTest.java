/*
 * Robolectric tests that drive the two search screens through their views: SearchActivity with its
 * on-screen keyboard and SearchActivityVertical with a text field. Each test feeds catalogue JSON
 * built by movies() and series(), either straight into the static SharedMovieData fields or
 * through a Remote Config map from config(). Posters are temporary PNG files and URLs are
 * encrypted with KEY, so the tests can check that the screens decrypt the URLs and load the
 * posters. Screens.reset() runs before every test, and the intents a screen sends are taken one at
 * a time from Screens.nextStarted().
 */
package com.velvevo.app;

import static com.velvevo.app.Screens.CLAVE;
import static com.velvevo.app.Screens.KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Search: the TV screen with its on-screen keyboard (F1) and the portrait text search (F2), fed
 * from what the home screens leave in SharedMovieData or from Remote Config, URLs encrypted with
 * the claveapp key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    /**
     * Poster colours for the generated PNGs, so a preview can be checked by its pixels: RED for
     * every "Estreno" movie and BLUE for the series "La Casa".
     */
    private static final int RED = 0xFFC62828;
    private static final int BLUE = 0xFF1565C0;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    // ---------------------------------------------------------------- F1 SearchActivity

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void tvSearchFromMoviesMenuTypesPagesPreviewsAndOpens() throws Exception {
        // Movies as PeliSeriesNetflixActivity leaves them (it reads Remote Config), series as Series leaves them.
        Screens.remoteConfig(config(movies(25), "", CLAVE));
        // Only the series are put straight into SharedMovieData, so the movies must come through
        // Remote Config and the home screen.
        SharedMovieData.seriesJson = series();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // D-pad, as on a TV
        PeliSeriesNetflixActivity home = (PeliSeriesNetflixActivity) Screens.start(intent(PeliSeriesNetflixActivity.class));
        home.findViewById(R.id.layoutMenuOpcion3).performClick();
        Intent sent = Screens.nextStarted();
        assertEquals(SearchActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(CLAVE, SharedMovieData.moviesKey);

        SearchActivity search = (SearchActivity) Screens.start(sent);
        Screens.settle(1000);
        Screens.record(search);
        assertTrue("first key focused", search.keyboardList.getChildAt(0).hasFocus());
        // 27 = movies(25) gives 25 "Estreno" entries plus "Fuga", and the series adds "La Casa".
        assertEquals(27, search.itemList.size()); // 25 + Fuga + La Casa

        press(search, "E", "S", "T");
        assertEquals("Buscar: EST", search.statusText.getText().toString());
        // "EST" matches only the 25 "Estreno" titles, so the first page shows 20 of them plus a
        // "MAS" item at position 20.
        assertEquals(21, search.resultsAdapter.getItemCount()); // a page of 20 and "MAS"
        // findViewByPosition returns only views that are laid out, so the list is scrolled to
        // position 20 and settled before the "MAS" cell is looked up.
        search.resultsList.scrollToPosition(20);
        Screens.settle(300);
        View more = search.resultsList.getLayoutManager().findViewByPosition(20);
        more.requestFocus();
        Screens.settle(500);
        assertTrue(Screens.record(search).contains("MAS"));
        more.performClick();
        Screens.settle(300);
        // After "MAS" the count equals the 25 matches: the last five are added and no further
        // "MAS" item is left.
        assertEquals(25, search.resultsAdapter.getItemCount());

        // "<<" three times, then a series: the focused card shows its poster in the preview.
        press(search, "<<", "<<", "<<", "C", "A", "S");
        // The three "<<" presses remove "EST" one letter at a time before "CAS" is typed.
        // focusFirstResult waits 1 s so the preview has time to load the poster.
        View card = focusFirstResult(search);
        // Pixel (5, 5) of the preview bitmap must be BLUE, which shows that La Casa's own poster
        // file was loaded.
        assertEquals(BLUE, ((BitmapDrawable) search.posterImage.getDrawable()).getBitmap().getPixel(5, 5));
        assertTrue(Screens.record(search).contains("La Casa"));
        card.performClick();
        Intent opened = Screens.nextStarted();
        assertEquals(MiniPlayerSeries.class.getName(), opened.getComponent().getClassName());
        // The series travels as a JSON extra, and its episode URL is already decrypted when it
        // reaches MiniPlayerSeries.
        SeriesItem series = new Gson().fromJson(opened.getStringExtra("seriesJson"), SeriesItem.class);
        assertEquals("http://media.test/series/t1e1.mp4", series.getTemporadas().get(0).getCapitulos().get(0).getUrl());

        // A movie without a poster: black preview; it opens in MiniPlayerMovies with its URL decrypted.
        press(search, "<<", "<<", "<<", "F", "U");
        // "FU" matches only "Fuga", which shows that matching ignores case.
        card = focusFirstResult(search);
        // Fuga's "icono" is empty, so the preview falls back to a ColorDrawable instead of a
        // bitmap.
        assertTrue(search.posterImage.getDrawable() instanceof ColorDrawable);
        card.performClick();
        opened = Screens.nextStarted();
        assertEquals(MiniPlayerMovies.class.getName(), opened.getComponent().getClassName());
        assertEquals("Fuga", opened.getStringExtra("movieTitle"));
        // The URL was encrypted twice with encrypt2 and arrives fully decrypted.
        assertEquals("http://media.test/vod/fuga.mp4", opened.getStringExtra("movieUrl"));
        Screens.record(Screens.start(opened));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void tvSearchKeyboardEdgeKeys() throws Exception {
        // The data is placed straight in SharedMovieData with no Remote Config, so the screen uses
        // it without downloading anything.
        SharedMovieData.moviesJson = movies(2);
        SharedMovieData.moviesKey = CLAVE;
        SearchActivity search = (SearchActivity) Screens.start(intent(SearchActivity.class));
        // "<<" on an empty query deletes nothing; an empty query shows no results.
        press(search, "<<");
        assertEquals("Buscar: ", search.statusText.getText().toString());
        assertEquals(0, search.resultsAdapter.getItemCount());
        // The space key adds a space; "OK" changes nothing but searches again.
        press(search, "O", " ", "OK");
        // "OK" added nothing to the query.
        assertEquals("O ", search.searchQuery);
        // "O " matches "Estreno 1" and "Estreno 2" (the o before the space) but not "Fuga", and
        // there are no series.
        assertEquals(2, search.resultsAdapter.getItemCount()); // "Estreno 1", "Estreno 2"
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void tvSearchLoadsFromRemoteConfigAndCachesTheDownload() throws Exception {
        String moviesBody = movies(2);
        // A URL in quotes for the movies, the series JSON itself.
        Screens.remoteConfig(config("\"" + Screens.serve("/pelis.json", moviesBody) + "\"", series(), CLAVE));
        // The movies value is a quoted URL and the series value is raw JSON; the screen must
        // accept both forms.
        SearchActivity search = (SearchActivity) Screens.start(intent(SearchActivity.class));
        Screens.settle(500);
        Screens.record(search);
        // 4 = "Estreno 1", "Estreno 2", "Fuga" and "La Casa".
        assertEquals(4, search.itemList.size());
        assertEquals(moviesBody + "\n", SharedMovieData.moviesJson); // downloadJson ends every line with \n
        assertEquals(CLAVE, SharedMovieData.moviesKey);
        // "ESTRENO 2" leaves a single result, whose URL has been decrypted.
        press(search, "E", "S", "T", "R", "E", "N", "O", " ", "2");
        assertEquals("http://media.test/vod/2.mp4", ((SearchResultItem) search.resultItems.get(0)).url);
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void tvSearchKeepsSeriesWhenMoviesFailOrKeyIsMissing() throws Exception {
        // Remote Config: the movies URL answers 404; the series still load.
        String missing = Screens.serve("/up", "ok").replace("/up", "/missing.json");
        // The movies URL points at a path the server never registered; the series value is inline
        // JSON.
        Screens.remoteConfig(config(missing, series(), CLAVE));
        SearchActivity search = (SearchActivity) Screens.start(intent(SearchActivity.class));
        Screens.settle(500);
        // Only "La Casa" is listed, and nothing is cached for the movies that failed.
        assertEquals(1, search.itemList.size());
        assertEquals(null, SharedMovieData.moviesJson);
        // The activity is finished before the shared state is reset and a second screen is
        // started.
        search.finish();

        // Cached data, broken movies JSON and no stored key: the series are kept, their episodes
        // decrypted with the claveapp activated above.
        Screens.reset();
        // The malformed movies JSON must not stop the series from being listed.
        SharedMovieData.moviesJson = "[{broken";
        SharedMovieData.seriesJson = series();
        search = (SearchActivity) Screens.start(intent(SearchActivity.class));
        press(search, "C", "A", "S", "A");
        SearchResultItem item = (SearchResultItem) search.resultItems.get(0);
        assertEquals("La Casa", item.title);
        assertEquals("http://media.test/series/t1e1.mp4", item.series.getTemporadas().get(0).getCapitulos().get(0).getUrl());
    }

    // ---------------------------------------------------------------- F2 SearchActivityVertical

    @Test
    public void verticalSearchFromSeriesVerticalFiltersAndOpensSeriesAndMovies() throws Exception {
        // SeriesVertical downloads and caches the series catalogue; no movie home ran, so no movies key.
        Screens.remoteConfig(config("", Screens.serve("/series.json", series()), CLAVE));
        // The series value is a served URL and the movies value is empty, so SeriesVertical has to
        // download the series itself.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity home = Screens.start(intent(SeriesVertical.class));
        // The download is asynchronous, so the test waits until SeriesVertical has cached the
        // series JSON.
        assertTrue(Screens.await(() -> SharedMovieData.seriesJson != null));
        home.findViewById(R.id.textViewSearch).performClick();
        SearchActivityVertical search = (SearchActivityVertical) Screens.start(Screens.nextStarted());
        Screens.settle(1000);
        Screens.record(search);
        // An empty query lists everything, which is just "La Casa" because no movies exist yet.
        assertEquals(1, search.resultsAdapter.getItemCount());

        // Spaces around the query and upper case still match, so the query is trimmed and compared
        // without regard to case.
        search.searchInput.setText("  CASA ");
        Screens.settle(500);
        assertTrue(Screens.record(search).contains("La Casa"));
        assertEquals(1, search.resultsAdapter.getItemCount());
        // D-pad down from the text field moves to the first result.
        search.searchInput.requestFocus();
        // DPAD_DOWN is sent to the text field itself, not through the activity.
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        View cell = search.resultsList.getChildAt(0);
        assertTrue(cell.hasFocus());
        cell.performClick();
        Activity mini = Screens.start(Screens.nextStarted());
        assertEquals(MiniPlayerSeriesVertical.class, mini.getClass());
        ((RecyclerView) mini.findViewById(R.id.recyclerViewEpisodes)).getChildAt(0).performClick();
        // Clicking the first episode in MiniPlayerSeriesVertical starts the full-screen series
        // player.
        Activity player = Screens.start(Screens.nextStarted());
        Player exo = ((PlayerView) player.findViewById(R.id.series_player_view)).getPlayer();
        // The player's media item carries the decrypted episode URL.
        assertEquals("http://media.test/series/t1e1.mp4", exo.getCurrentMediaItem().localConfiguration.uri.toString());
        player.finish();

        // Movies as PeliSeriesVertical leaves them: a new search lists and opens them too.
        SharedMovieData.moviesJson = movies(3);
        // A new SearchActivityVertical reads the movies and key that were just stored, along with
        // the cached series.
        SharedMovieData.moviesKey = CLAVE;
        search = (SearchActivityVertical) Screens.start(intent(SearchActivityVertical.class));
        search.searchInput.setText("fuga");
        Screens.settle(300);
        // The click goes to the media_thumbnail inside the result cell.
        search.resultsList.getChildAt(0).findViewById(R.id.media_thumbnail).performClick();
        Intent opened = Screens.nextStarted();
        assertEquals(MiniPlayerMoviesVertical.class.getName(), opened.getComponent().getClassName());
        // The chosen movie is handed over in SharedMovieData.movieJson, not in an intent extra,
        // and its twice-encrypted URL arrives decrypted.
        JsonObject movie = new Gson().fromJson(SharedMovieData.movieJson, JsonObject.class);
        assertEquals("Fuga", movie.get("name").getAsString());
        assertEquals("http://media.test/vod/fuga.mp4", movie.get("url").getAsString());
        Screens.record(Screens.start(opened));

        search.searchInput.setText(" ");
        // A query of one space counts as empty and lists all 5 items: three "Estreno", "Fuga" and
        // "La Casa". No settle is called, so the list must already be updated.
        assertEquals(5, search.resultsAdapter.getItemCount());
    }

    @Test
    public void verticalSearchFromRemoteConfigAppliesTheTypedQuery() throws Exception {
        String seriesBody = series();
        Screens.remoteConfig(config(movies(2), Screens.serve("/series.json", seriesBody), CLAVE));
        SearchActivityVertical search = Robolectric.buildActivity(SearchActivityVertical.class, intent(SearchActivityVertical.class)).setup().get();
        search.searchInput.setText("estreno"); // typed before the data arrives
        Screens.settle(1000);
        Screens.record(search);
        // 4 = two "Estreno" movies, "Fuga" and "La Casa".
        assertEquals(4, search.itemList.size()); // 2 + Fuga + La Casa
        // Once the data arrives, the earlier "estreno" query is applied to it and leaves only the
        // two "Estreno" movies.
        assertEquals(2, search.resultsAdapter.getItemCount());
        assertEquals(seriesBody + "\n", SharedMovieData.seriesJson);
        // The first item in itemList is "Estreno 1", so movies come before series, and its URL is
        // decrypted.
        assertEquals("http://media.test/vod/1.mp4", ((SearchResultItem) search.itemList.get(0)).url);
    }

    @Test
    public void verticalSearchWithEmptyRemoteConfigShowsNothing() throws Exception {
        Screens.remoteConfig(config("", "", ""));
        SearchActivityVertical search = (SearchActivityVertical) Screens.start(intent(SearchActivityVertical.class));
        Screens.settle(500);
        // With every Remote Config value empty, nothing is listed and nothing is cached.
        assertEquals(0, search.resultsAdapter.getItemCount());
        assertEquals(null, SharedMovieData.moviesJson);
    }

    // ---------------------------------------------------------------- helpers

    private static Intent intent(Class<?> screen) {
        // The application context serves as the intent's context for every screen started here.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static Map<String, String> config(String pelis, String series, String key) {
        // The Remote Config keys the screens read: "velvevo_pelis" for movies, "velvevo_series"
        // for series and "claveapp" for the key.
        Map<String, String> values = new HashMap<>();
        values.put("velvevo_pelis", pelis);
        values.put("velvevo_series", series);
        values.put("claveapp", key);
        return values;
    }

    /** One category of movies "Estreno 1..n" (red posters) and "Fuga" (no poster), URLs encrypted twice. */
    private static String movies(int n) throws Exception {
        // Every "Estreno" entry shares one RED poster file. Each entry ends with a comma, and
        // "Fuga" closes the array without one, so the JSON stays valid for any n, including 0.
        String poster = image(RED);
        StringBuilder samples = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            samples.append(String.format("{\"name\":\"Estreno %d\",\"url\":\"%s\",\"icono\":\"%s\",\"descripcion\":\"Sinopsis %d\"},",
                    i, Screens.encrypt2("http://media.test/vod/" + i + ".mp4", KEY), poster, i));
        }
        samples.append("{\"name\":\"Fuga\",\"url\":\"" + Screens.encrypt2("http://media.test/vod/fuga.mp4", KEY) + "\",\"icono\":\"\"}");
        return "[{\"name\":\"Estrenos\",\"samples\":[" + samples + "]}]";
    }

    /** One series, "La Casa" (blue poster), with one episode whose URL is encrypted once. */
    private static String series() throws Exception {
        // A single "Misterio" category with one series. Its episode URL is encrypted once with
        // encrypt, while the movie URLs use encrypt2.
        return "{\"categorias\":[{\"nombre\":\"Misterio\",\"series\":[{\"nombre\":\"La Casa\",\"icono\":\"" + image(BLUE) + "\","
                + "\"temporadas\":[{\"nombre\":\"Temporada 1\",\"capitulos\":[{\"nombre\":\"Capítulo 1\",\"url\":\""
                + Screens.encrypt("http://media.test/series/t1e1.mp4", KEY) + "\"}]}]}]}]}";
    }

    /** A one-colour PNG file standing in for a poster. */
    private static String image(int color) throws Exception {
        // A 40×60 bitmap filled with one colour is written to a PNG temp file, which is deleted
        // when the JVM exits. Its absolute path is used as "icono", so the screens load a local
        // file.
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("poster", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Clicks the on-screen keys, as the remote's OK on each. */
    private static void press(SearchActivity search, String... keys) throws Exception {
        // Each label is looked up by its position in the keyboard adapter's items. That key must
        // be laid out, or findViewByPosition returns null and the click fails. The 100 ms settle
        // lets the screen update its query between keys.
        MovieListAdapterGeneric keyboard = (MovieListAdapterGeneric) search.keyboardList.getAdapter();
        for (String key : keys) {
            search.keyboardList.getLayoutManager().findViewByPosition(keyboard.items.indexOf(key)).performClick();
            Screens.settle(100);
        }
    }

    /**
     * Returns the card at position 0 after focusing it and waiting 1 s, so the preview has loaded
     * before the test checks it.
     */
    private static View focusFirstResult(SearchActivity search) throws Exception {
        View card = search.resultsList.getLayoutManager().findViewByPosition(0);
        card.requestFocus();
        Screens.settle(1000);
        return card;
    }
}
