/*
 * Drives the live TV player screen and the web-page player through Robolectric with remote-control
 * keys, checking which stream path ExoPlayer holds and which headers reached the local server.
 * setUp writes a three-channel catalogue into SharedMovieData before each test, numbering channels
 * 1 to 3 across categories, and PlayerActivity is opened with a globalIndex extra into that list.
 * Channel maps come from channel(), and resolvers and playlists are served by Screens.serve. Every
 * check that waits on network or player work goes through Screens.await or settle, so the main
 * looper runs while worker threads post back.
 */
package com.velvevo.app;

import static com.velvevo.app.Screens.await;
import static com.velvevo.app.Screens.header;
import static com.velvevo.app.Screens.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The live TV players: PlayerActivity as the TV screen opens it (B10) and Player2 for WEBVIEW2
 * channels (B11). Streams and resolvers are served on 127.0.0.1, which keeps each request's headers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class PlayersTest {
    /** A live playlist with no segment yet: the player keeps buffering and never fails. */
    static final String LIVE = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n";
    /** Not a playlist: the player fails at once. */
    static final String BROKEN = "<html>";
    /**
     * Polls for up to about 10 s because the toast is posted only after a resolver thread or the
     * player reports; startsWith lets a test match messages whose tail carries error text.
     */
    static boolean toast(String start) throws Exception {
        return await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(start));
    }

    /**
     * Path of the URI the player was given, so checks ignore the random local port; it needs a
     * current media item, so it throws on a null player or one with nothing set.
     */
    static String playing(ExoPlayer player) {
        return player.getCurrentMediaItem().localConfiguration.uri.getPath();
    }

    /**
     * The optional header is a name then a value, and only that first pair is used: channel(n, u,
     * "HLS", "Referer", "x") adds headers {Referer: x}, and with no pair the map has no headers
     * key at all.
     */
    static Map<String, Object> channel(String name, String url, String type, String... header) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("name", name);
        c.put("url", url);
        c.put("type", type);
        if (header.length > 0) c.put("headers", Collections.singletonMap(header[0], header[1]));
        return c;
    }

    /** Writes the lists as the TV screen does: every channel numbered from 1 (globalIndex), and the categories. */
    private static void catalogue(Object... nameThenChannels) {
        // Takes a category name and a channel list, alternately. Each channel map is changed in
        // place to get globalIndex, its 1-based position over all categories, so with categories
        // [a, b] and [c], c gets 3.
        List<Object> all = new ArrayList<>();
        List<Object> categories = new ArrayList<>();
        for (int i = 0; i < nameThenChannels.length; i += 2) {
            for (Object c : (List<?>) nameThenChannels[i + 1]) {
                ((Map<String, Object>) c).put("globalIndex", all.size() + 1);
                all.add(c);
            }
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("name", nameThenChannels[i]);
            category.put("samples", nameThenChannels[i + 1]);
            categories.add(category);
        }
        // Both JSON strings must be in SharedMovieData before open() starts the activity;
        // Screens.reset nulls them between tests.
        SharedMovieData.globalChannelsJson = new Gson().toJson(all);
        SharedMovieData.categoriesJson = new Gson().toJson(categories);
    }

    /**
     * globalIndex is 1-based, as catalogue numbers it, while the screen's currentIndex is 0-based:
     * channel 1 leaves currentIndex 0.
     */
    private static PlayerActivity open(int globalIndex) throws Exception {
        return (PlayerActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("globalIndex", globalIndex));
    }

    /** A remote-control key, through the focused view's key listener and then the activity. */
    private static void key(Activity screen, int code) throws Exception {
        // Down and up are sent back to back with no delay, so this is a short press; the held-OK
        // check sends them apart by hand.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // 300 ms lets focus moves and channel switches posted by the key take effect.
        Screens.settle(300);
    }

    private static String focused(Activity screen) {
        View row = screen.getWindow().getDecorView().findFocus();
        // Assumes the focused view is a row whose first child is the TextView with its label, such
        // as a channel's number and name or a category name; returns null when nothing has focus.
        return row == null ? null : String.valueOf(((android.widget.TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText());
    }

    @Before
    public void setUp() throws Exception {
        // Clears shared data and recorded requests first, so the catalogue below is built from
        // nothing.
        Screens.reset();
        // A TV remote: no touch mode, so rows take focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The second channel carries both a Referer header and a DRM license URI, which the first
        // test reads back from the media item.
        Map<String, Object> drm = channel("Mundo Hoy", serve("/tv/mundo.m3u8", LIVE), "HLS", "Referer", "http://ref/");
        drm.put("drm_license_uri", "https://drm.invalid/license");
        // Three channels over two categories: globalIndex 1 and 2 in the first category, 3 in the
        // second, each a live playlist that keeps the player buffering without failing.
        catalogue("Noticias", Arrays.asList(channel("Canal 24", serve("/tv/c24.m3u8", LIVE), "HLS", "User-Agent", "Velvevo"), drm),
                "Deportes", Arrays.asList(channel("Gol TV", serve("/tv/gol.m3u8", LIVE), "HLS")));
    }

    @Test
    public void playsTheChannelAtGlobalIndexWithItsHeadersAndStepsWithoutWrapping() throws Exception {
        // globalIndex 2 opens the second channel, and the overlay shows the previous and next
        // buttons, its number and its name.
        PlayerActivity screen = open(2);
        assertEquals(Arrays.asList("Anterior", "2", "Mundo Hoy", "Siguiente"), Screens.record(screen));
        assertEquals("/tv/mundo.m3u8", playing(screen.player));
        assertEquals("http://ref/", header("/tv/mundo.m3u8", "Referer"));
        MediaItem.DrmConfiguration drm = screen.player.getCurrentMediaItem().localConfiguration.drmConfiguration;
        assertEquals("https://drm.invalid/license", drm.licenseUri.toString());
        assertEquals(C.WIDEVINE_UUID, drm.scheme);

        // Next moves from position 1 to position 2, the last channel.
        screen.findViewById(R.id.player_next).performClick();
        Screens.settle(500);
        assertEquals("/tv/gol.m3u8", playing(screen.player));
        ExoPlayer last = screen.player;
        // At the end Next is ignored: the same player instance stays, so there is no wrap back to
        // the first channel.
        screen.findViewById(R.id.player_next).performClick();
        assertSame(last, screen.player);
        assertTrue(Screens.texts(screen).contains("Gol TV"));
        // DPAD_DOWN steps back: 2 to 1 to 0, and the third press at 0 stays there, again with no
        // wrap.
        key(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        key(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        key(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("/tv/c24.m3u8", playing(screen.player));
        assertEquals(0, screen.currentIndex);
    }

    @Test
    public void numberChannelListAndHeldOkPickAndKeepChannels() throws Exception {
        // Starts on the third channel, so typing 1 is a real change.
        PlayerActivity screen = open(3);
        key(screen, KeyEvent.KEYCODE_1);
        assertTrue(Screens.texts(screen).contains("1"));
        // The typed digit shows at once but is acted on only after a pause; 2.1 s is enough for
        // the switch to channel 1, whose User-Agent header is checked next.
        Screens.settle(2100);
        assertEquals("/tv/c24.m3u8", playing(screen.player));
        assertEquals("Velvevo", header("/tv/c24.m3u8", "User-Agent"));
        // A number with no channel behind it is dropped after the same pause, leaving position 0.
        key(screen, KeyEvent.KEYCODE_9);
        Screens.settle(2100);
        assertEquals("no channel 9: the number is dropped", 0, screen.currentIndex);

        // OK with no list open shows the channel list with focus on the current channel's row;
        // LEFT moves focus to its category.
        key(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("1  Canal 24", focused(screen));
        key(screen, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Noticias", focused(screen));
        // Focusing the second category swaps the channel list to that category's channels alone,
        // so the second channel's row is no longer shown.
        screen.categoryRecycler.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        Screens.settle(300);
        Screens.record(screen);
        assertTrue(Screens.texts(screen).containsAll(Arrays.asList("Noticias", "Deportes", "3  Gol TV")));
        assertTrue(!Screens.texts(screen).contains("2  Mundo Hoy"));
        // RIGHT returns focus to the channel list, and OK on a row plays that channel and hides
        // the list, leaving the overlay with the new number and name.
        key(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("3  Gol TV", focused(screen));
        key(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("/tv/gol.m3u8", playing(screen.player));
        assertEquals(Arrays.asList("Anterior", "3", "Gol TV", "Siguiente"), Screens.texts(screen));

        // A held OK: key down, then more than a second of looper time before key up. It adds the
        // current channel to favorites and leaves the list closed.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        Screens.settle(1100);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals("Canal agregado a favoritos", ShadowToast.getTextOfLatestToast());
        assertEquals("Gol TV", FavoritesManager.getFavorites(screen).get(0).getName());
        assertEquals(View.GONE, screen.findViewById(R.id.player_channel_list).getVisibility());
    }

    @Test
    public void telecentroAndFlowChannelsPlayTheStreamTheirServiceGives() throws Exception {
        // Remote Config gets two token URLs: the first answers 404 for every path, and the flow
        // channel's real answer is served under the second.
        Map<String, String> rc = new HashMap<>();
        rc.put("mago_token_url", serve("/mago/", null));
        rc.put("mago_flow_token_url_fallback", serve("/flow/", null));
        Screens.remoteConfig(rc);
        // Applies the file just written, so the values are active before the activity opens.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // The FLOW channel's own url is never fetched: its idChannel is appended to a token URL,
        // and headersUrl is sent with that request.
        Map<String, Object> flow = channel("Flow 1", "http://unused.invalid/", "FLOW");
        flow.put("idChannel", "77");
        flow.put("headersUrl", Collections.singletonMap("X-Key", "k"));
        // The TELECENTRO channel's url is a resolver that returns JSON with the stream URL and the
        // headers to play it with.
        catalogue("Cable", Arrays.asList(channel("Tele", serve("/tc/resolve", "{\"url\":\"" + serve("/tc/live.m3u8", LIVE)
                + "\",\"headers\":{\"X-Auth\":\"tok\"}}"), "TELECENTRO"), flow));
        serve("/flow/77", "{\"url\":\"" + serve("/flow/live.m3u8", LIVE) + "\",\"headers\":{\"X-Auth\":\"flow\"}}");

        // Resolution runs off the main thread, so the player exists only once the resolver's
        // answer is back.
        PlayerActivity screen = open(1);
        assertTrue(await(() -> screen.player != null));
        assertEquals("/tc/live.m3u8", playing(screen.player));
        assertEquals("tok", header("/tc/live.m3u8", "X-Auth"));
        // UP moves to the next channel, the FLOW one: its id is tried on the first token URL,
        // which answers 404, then on the fallback, both times with X-Key.
        key(screen, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("token URL first", "k", header("/mago/77", "X-Key"));
        assertEquals("k", header("/flow/77", "X-Key"));
        assertTrue(await(() -> screen.player != null));
        assertEquals("/flow/live.m3u8", playing(screen.player));
        assertEquals("flow", header("/flow/live.m3u8", "X-Auth"));
    }

    @Test
    public void unresolvedOrFailingStreamsStopWithAToast() throws Exception {
        // Each channel fails in a different way: a resolver that answers 404, a FLOW channel with
        // no idChannel, and an HLS URL that serves HTML.
        catalogue("Cable", Arrays.asList(channel("Tele", serve("/tc/none", null), "TELECENTRO"),
                channel("Flow", "http://unused.invalid/", "FLOW"), channel("Roto", serve("/tv/broken.m3u8", BROKEN), "HLS")));
        PlayerActivity screen = open(1);
        // A failed resolution shows the toast, creates no player and hides the loading animation.
        assertTrue(toast("No se pudo obtener el stream"));
        assertEquals("No se pudo obtener el stream", ShadowToast.getTextOfLatestToast());
        assertNull(screen.player);
        assertEquals(View.GONE, screen.animatedView.getVisibility());
        key(screen, KeyEvent.KEYCODE_DPAD_UP);
        // Waiting for the longer text makes sure this is a new toast and not the earlier one that
        // is still the latest.
        assertTrue(toast("No se pudo obtener el stream Flow"));
        key(screen, KeyEvent.KEYCODE_DPAD_UP);
        // The broken playlist reaches the player, which fails at once and is released, leaving
        // player null.
        assertTrue(toast("Error de reproducción: "));
        assertNull(screen.player);
    }

    private static Player2 openPlayer2(String page) throws Exception {
        // headers2 is a JSON object of headers, used both to load the page and for the stream the
        // page reveals.
        return (Player2) Screens.start(new Intent(RuntimeEnvironment.getApplication(), Player2.class)
                .putExtra("webUrl", page)
                .putExtra("headers2", new Gson().toJson(Collections.singletonMap("Referer", "http://web/"))));
    }

    private static void console(Player2 screen, String message) throws Exception {
        WebView web = screen.findViewById(R.id.player2_web);
        // Feeds a log line to the WebChromeClient the screen installed, as a page's console output
        // would arrive.
        shadowOf(web).getWebChromeClient().onConsoleMessage(new ConsoleMessage(message, "page", 1, ConsoleMessage.MessageLevel.LOG));
        Screens.settle(100);
    }

    /** The page's own request for url, as the WebView shows it to the app's WebViewClient. */
    private static void intercept(WebView web, String url) throws Exception {
        // A plain GET from a subframe with no headers; only the URL is varied by these checks.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        Screens.settle(100);
    }

    @Test
    public void player2PlaysTheStreamItsPageLogsUntilItEnds() throws Exception {
        // The page is empty, so every stream link arrives through console() or intercept().
        String page = serve("/web/sport.html", "<html></html>");
        Player2 screen = openPlayer2(page);
        WebView web = screen.findViewById(R.id.player2_web);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals("http://web/", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        // A log line without the M3U8 FOUND prefix starts nothing.
        console(screen, "buscando stream...");
        assertNull(screen.exoPlayer);

        String live = serve("/web/live.m3u8", LIVE);
        // The text after the prefix is taken as the stream URL and played with the page's Referer.
        console(screen, "M3U8 FOUND: " + live);
        assertEquals("/web/live.m3u8", playing(screen.exoPlayer));
        assertEquals("http://web/", header("/web/live.m3u8", "Referer"));
        assertEquals(live, screen.currentUrl);
        ExoPlayer first = screen.exoPlayer;
        // A repeat of the current URL, whether logged or intercepted, keeps the same player
        // instance.
        console(screen, "M3U8 FOUND: " + live);
        assertSame("the same link does not reload", first, screen.exoPlayer);
        intercept(web, live);
        assertSame(first, screen.exoPlayer);
        // A different .m3u8 seen in the page's traffic replaces the stream.
        intercept(web, serve("/web/other.m3u8", LIVE));
        assertEquals("/web/other.m3u8", playing(screen.exoPlayer));
        Screens.record(screen);

        // 3 and 4 are ExoPlayer's Player.STATE_READY and STATE_ENDED: ready hides the loading
        // view; ended shows a toast, releases the player and finishes the screen.
        PlayerEventListener events = new PlayerEventListener(screen);
        events.onPlaybackStateChanged(3);
        Screens.settle(100);
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        events.onPlaybackStateChanged(4);
        Screens.settle(100);
        assertEquals("Reproducción terminada", ShadowToast.getTextOfLatestToast());
        assertNull(screen.exoPlayer);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void streamRedirectReopensWithTheSamePosition() throws Exception {
        // The JDK leaves a 308 to the data source, which follows it itself.
        String target = serve("/tv/seg.ts", "0123456789");
        // A second server that answers every path with 308 and no body, its Location pointing at
        // the served segment.
        HttpServer redirect = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        redirect.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Location", target);
            exchange.sendResponseHeaders(308, -1);
            exchange.close();
        });
        redirect.start();
        try {
            // Both factory arguments are null, and the source is read directly rather than through
            // a player.
            DataSource source = new ConditionalHttpDataSourceFactory(null, null).createDataSource();
            // Position 4 must survive the redirect: the body is 0123456789, so reading from byte 4
            // gives 456789 only if the range is sent again to the new location.
            source.open(new DataSpec.Builder().setUri("http://127.0.0.1:" + redirect.getAddress().getPort() + "/seg.ts").setPosition(4).build());
            byte[] bytes = new byte[16];
            int length = 0;
            // Reads until end of input, appending into bytes; 16 leaves room for the 6 expected
            // bytes.
            for (int n; (n = source.read(bytes, length, bytes.length - length)) != C.RESULT_END_OF_INPUT; ) length += n;
            assertEquals("456789", new String(bytes, 0, length));
        } finally {
            // Stopped even when a check fails, so the port is freed.
            redirect.stop(0);
        }
    }

    @Test
    public void player2ErrorShowsTheMessageAndCloses() throws Exception {
        // A broken stream found by the page ends with an error toast and closes the screen.
        Player2 screen = openPlayer2(serve("/web/sport.html", "<html></html>"));
        console(screen, "M3U8 FOUND: " + serve("/web/broken.m3u8", BROKEN));
        assertTrue(toast("Error del reproductor: "));
        assertTrue(screen.isFinishing());
    }
}
