/*
 * Robolectric tests for the adult-channel grid and its player. Each test writes Remote Config
 * values through Screens, starts AdultosActivity or AdultPlayerActivity, and waits until either a
 * new toast appears or content has loaded. It then checks the rendered texts, the intent handed
 * from the grid to the player, the stream the ExoPlayer plays and the headers that reached the
 * local server. setUp resets shared state and signs in before every test, so no test depends on
 * another having run first.
 */
package com.velvevo.app;

import static com.velvevo.app.PlayersTest.LIVE;
import static com.velvevo.app.PlayersTest.channel;
import static com.velvevo.app.PlayersTest.playing;
import static com.velvevo.app.PlayersTest.toast;
import static com.velvevo.app.Screens.CLAVE;
import static com.velvevo.app.Screens.KEY;
import static com.velvevo.app.Screens.await;
import static com.velvevo.app.Screens.encrypt2;
import static com.velvevo.app.Screens.header;
import static com.velvevo.app.Screens.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.runnable.ActionRunnable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The adult channels (C1) as the TV screen opens them after the password, and their player (C2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class AdultTest {
    /**
     * Builds one category as JSON with its channels under "samples". The LinkedHashMap keeps
     * "name" ahead of "samples" in the output, and Gson writes each channel map as a nested
     * object.
     */
    private static String category(String name, Object... channels) {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("name", name);
        category.put("samples", Arrays.asList(channels));
        return new Gson().toJson(category);
    }

    /**
     * Sets velvevo_xxx to the given text (inline JSON, a quoted URL, or an invalid value), plus
     * claveapp and token URLs on the local /mago/ and /flow/ paths, and starts the grid. It
     * returns once a new toast shows or the grid has an item, then settles 100 ms so the rows are
     * laid out. On error cases the returned screen has an empty grid.
     */
    private static AdultosActivity openGrid(String velvevoXxx) throws Exception {
        Map<String, String> rc = new HashMap<>();
        rc.put("velvevo_xxx", velvevoXxx);
        rc.put("claveapp", CLAVE);
        rc.put("mago_token_url", serve("/mago/", null));
        rc.put("mago_flow_token_url_fallback", serve("/flow/", null));
        Screens.remoteConfig(rc);
        // Counting toasts first lets the wait tell a fresh error toast from one left by an earlier
        // openGrid call in the same test.
        int toasts = ShadowToast.shownToastCount();
        AdultosActivity screen = (AdultosActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), AdultosActivity.class));
        RecyclerView grid = screen.findViewById(R.id.recyclerViewAdults);
        await(() -> ShadowToast.shownToastCount() > toasts || (grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0));
        Screens.settle(100);
        return screen;
    }

    /**
     * Returns once a new toast shows or the PlayerView holds a player. The error tests rely on the
     * toast branch, since those screens may never create a player.
     */
    private static AdultPlayerActivity openPlayer(Intent intent) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        AdultPlayerActivity screen = (AdultPlayerActivity) Screens.start(intent);
        await(() -> ShadowToast.shownToastCount() > toasts || player(screen) != null);
        return screen;
    }

    /**
     * Gives null until the activity has put a player on R.id.playerView; the waits and the
     * destroyed-screen check use that null as "not started".
     */
    private static ExoPlayer player(AdultPlayerActivity screen) {
        return (ExoPlayer) ((PlayerView) screen.findViewById(R.id.playerView)).getPlayer();
    }

    /**
     * Resets and signs in before each test, so values and sign-in left by another test cannot
     * change the outcome.
     */
    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.signIn("u1", true);
    }

    @Test
    public void gridShowsEveryCategorysChannelsAndOpensThePlayer() throws Exception {
        // Five channels are split 3 and 2 across two categories. The loop index also names each
        // stream path, so adapter position 4 must be "Luna 2" at /xxx/4.m3u8. That proves the grid
        // lists every category's channels in order.
        String[] names = {"Noche 1", "Noche 2", "Noche 3", "Luna 1", "Luna 2"};
        Object[] channels = new Object[names.length];
        for (int i = 0; i < names.length; i++) {
            // Both the stream URL and the User-Agent value pass through encrypt2 with KEY, so the
            // later assertions check that the grid decrypts both before handing them on.
            channels[i] = channel(names[i], encrypt2(serve("/xxx/" + i + ".m3u8", LIVE), KEY), "HLS", "User-Agent", encrypt2("VelvevoX", KEY));
        }
        String json = "[" + category("Noche", Arrays.copyOf(channels, 3)) + "," + category("Luna", channels[3], channels[4]) + "]";
        // The served URL is wrapped in quotes here, unlike the raw JSON array used in the inline
        // test.
        AdultosActivity screen = openGrid("\"" + serve("/xxx.json", json) + "\"");
        RecyclerView grid = screen.findViewById(R.id.recyclerViewAdults);
        // Three columns at the 960x540 landscape size set by @Config.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> texts = Screens.record(screen);
        assertTrue(texts.containsAll(Arrays.asList(names)));

        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(AdultPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Luna 2", intent.getStringExtra("channelName"));
        // The extra must hold the decrypted URL, equal to what serve returns for the same path.
        assertEquals(serve("/xxx/4.m3u8", LIVE), intent.getStringExtra("channelUrl"));
        ChannelItem sent = new Gson().fromJson(intent.getStringExtra("channelJson"), ChannelItem.class);
        assertEquals("VelvevoX", sent.getHeaders().get("User-Agent"));

        // Built from the captured intent, so the test keeps the controller and can destroy the
        // screen itself.
        ActivityController<AdultPlayerActivity> controller = Robolectric.buildActivity(AdultPlayerActivity.class, intent).setup();
        AdultPlayerActivity player = controller.get();
        assertTrue(Screens.record(player).contains("Luna 2"));
        assertEquals("/xxx/4.m3u8", playing(player(player)));
        assertEquals("VelvevoX", header("/xxx/4.m3u8", "User-Agent"));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE));
        assertTrue(player.isFinishing());
        controller.destroy();
        // After destroy, the player's STATE_IDLE is what the test takes as released.
        assertEquals("released", Player.STATE_IDLE, player(player).getPlaybackState());
    }

    @Test
    public void inlineJsonAndTheThreeErrorToasts() throws Exception {
        // Four values in turn: inline JSON shows its channel; then blank text, a URL whose path
        // serves nothing, and an empty array each give their own toast.
        AdultosActivity inline = openGrid("[" + category("x", channel("Solo", encrypt2("http://a.invalid/s.m3u8", KEY), "HLS")) + "]");
        assertTrue(Screens.texts(inline).contains("Solo"));
        openGrid("  ");
        assertEquals("Error: No se encontró contenido adulto en Remote Config", ShadowToast.getTextOfLatestToast());
        openGrid(serve("/xxx/none.json", null));
        assertEquals("Error: No se pudo descargar el contenido desde la URL", ShadowToast.getTextOfLatestToast());
        openGrid("[]");
        assertEquals("No se encontraron canales en el JSON de adultos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flowChannelPlaysTheStreamItsTokenServiceGives() throws Exception {
        // A FLOW channel's own url is unused. The stream comes from the token services keyed by
        // idChannel 77, and the decrypted headersUrl values are sent to them.
        Map<String, Object> flow = channel("Flow X", encrypt2("http://unused.invalid/", KEY), "FLOW");
        flow.put("idChannel", "77");
        flow.put("headersUrl", Collections.singletonMap("X-Key", encrypt2("k", KEY)));
        // The /flow/77 reply names the real stream and a header the player must then send when
        // fetching it.
        serve("/flow/77", "{\"url\":\"" + serve("/flow/live.m3u8", LIVE) + "\",\"headers\":{\"X-Auth\":\"flow\"}}");
        RecyclerView grid = openGrid("[" + category("Flow", flow) + "]").findViewById(R.id.recyclerViewAdults);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        AdultPlayerActivity screen = openPlayer(Screens.nextStarted());
        // X-Key reaching /mago/77 shows the mago_token_url set in openGrid is asked. Reaching
        // /flow/77 as well shows the fallback is also used.
        assertEquals("token URL first", "k", header("/mago/77", "X-Key"));
        assertEquals("k", header("/flow/77", "X-Key"));
        assertEquals("/flow/live.m3u8", playing(player(screen)));
        assertEquals("flow", header("/flow/live.m3u8", "X-Auth"));

        // A stream resolved after the screen is gone starts no player.
        AdultPlayerActivity gone = Robolectric.buildActivity(AdultPlayerActivity.class,
                new Intent(screen, AdultPlayerActivity.class).putExtra("channelUrl", "")).setup().destroy().get();
        // Runs ActionRunnable directly against an already destroyed activity, as a late token
        // reply would, and expects no player to be attached.
        PlaybackInfo info = new PlaybackInfo();
        info.url = serve("/flow/live.m3u8", LIVE);
        new ActionRunnable(gone, info, 12).run();
        assertNull(player(gone));
    }

    @Test
    public void noStreamNoUrlOrAPlayerErrorShowAToast() throws Exception {
        // Only channelJson is given, with idChannel 404, and no reply is registered at /flow/404
        // in this test, so the Flow lookup ends in its toast.
        Map<String, Object> flow = channel("Flow X", "http://unused.invalid/", "FLOW");
        flow.put("idChannel", "404");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdultPlayerActivity.class);
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        openPlayer(new Intent(intent).putExtra("channelJson", new Gson().toJson(flow)));
        assertEquals("No se pudo obtener el stream Flow", ShadowToast.getTextOfLatestToast());
        // An empty channelUrl is rejected, and the title falls back to "Canal" as the screen's
        // only text.
        AdultPlayerActivity empty = openPlayer(new Intent(intent).putExtra("channelUrl", ""));
        assertEquals("Canal inválido", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Canal"), Screens.texts(empty));
        // PlayersTest.BROKEN cannot play, so the player reports an error. toast matches only the
        // prefix because the error detail follows it.
        openPlayer(new Intent(intent).putExtra("channelName", "Roto").putExtra("channelUrl", serve("/xxx/broken.m3u8", PlayersTest.BROKEN)));
        assertTrue(toast("Error de reproducción: "));
    }
}
