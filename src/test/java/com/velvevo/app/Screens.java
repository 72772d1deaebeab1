/*
 * Shared harness for Robolectric screens: it starts activities from intents and drives the main
 * looper in small steps paced to real time, so background threads and players have time to post
 * back. One local HTTP server serves a body per path and records the headers of each request,
 * which tests read back through header(). reset() must run before each test because Firebase,
 * SharedMovieData and the request log are static and outlive a test in this JVM. It also encrypts
 * values the way catalogues hold them and saves a PNG and a text list of any screen.
 */
package com.velvevo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: starts screens the way the app does, runs the main looper, and records each screen. */
final class Screens {

    /**
     * Counts recorded screens across the whole JVM run, giving each PNG a rising prefix such as
     * 01, 02.
     */
    private static int count;

    private Screens() {
    }

    /**
     * Read once at class load, so reset() can restore the property after remoteConfig() points it
     * at a temp file.
     */
    private static final String SAMPLE_CONFIG = System.getProperty("remoteConfig.file");
    /** The claveapp key most catalogues here are encrypted with, raw and as Remote Config holds it. */
    static final byte[] KEY = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
    static final String CLAVE = Base64.getEncoder().encodeToString(KEY);
    /**
     * Created on the first serve() and kept for the JVM, so every served URL in a run shares one
     * port.
     */
    private static HttpServer server;
    /**
     * Maps path to body; a path absent here gets a 404. Concurrent because the server's handler
     * reads it off the test thread.
     */
    private static final Map<String, String> bodies = new ConcurrentHashMap<>();
    /** The headers of the last request for each served path since reset(). */
    static final Map<String, Headers> requests = new ConcurrentHashMap<>();

    /** Clears what outlives a test in this JVM: the user, the database, the shared data; back to the sample config. */
    static void reset() throws Exception {
        // Signs out and nulls the database root, so no user or data carries over to the next test.
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference().setValue(null);
        // Only public String fields are nulled; fields of other types keep their values.
        for (Field field : SharedMovieData.class.getFields()) {
            if (field.getType() == String.class) field.set(null, null);
        }
        if (SAMPLE_CONFIG != null) System.setProperty("remoteConfig.file", SAMPLE_CONFIG);
        // Bodies are kept and only the request log is cleared, so header() waits for a request
        // made in this test.
        requests.clear();
    }

    /** Signs a user in through the Auth stand-in's test call and writes usuarios/{uid}/appLogeado. */
    static void signIn(String uid, Boolean appLogeado) {
        // Only getUid is overridden; other FirebaseUser calls get whatever the class itself
        // returns.
        FirebaseAuth.getInstance().setCurrentUserForTest(new FirebaseUser() {
            @Override
            public String getUid() {
                return uid;
            }
        });
        // Null leaves the database untouched, for a user with no appLogeado entry.
        if (appLogeado != null) {
            FirebaseDatabase.getInstance().getReference().child("usuarios").child(uid).child("appLogeado").setValue(appLogeado);
        }
    }

    /** Writes these Remote Config values to a file and points the Remote Config stand-in at it. */
    static void remoteConfig(Map<String, String> values) throws Exception {
        // A new temp file on each call, deleted when the JVM exits.
        File file = File.createTempFile("remote-config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), new Gson().toJson(values).getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteConfig.file", file.getAbsolutePath());
    }

    /** Serves the body at the path (null: 404) from a local HTTP server; returns its http://127.0.0.1 URL. */
    static String serve(String path, String body) throws Exception {
        if (server == null) {
            // Port 0 picks a free port on the loopback address.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // Stored before the body lookup, so requests that get a 404 are recorded too; a
                // later request to the same path replaces the earlier headers.
                requests.put(exchange.getRequestURI().getPath(), exchange.getRequestHeaders());
                String b = bodies.get(exchange.getRequestURI().getPath());
                byte[] bytes = b == null ? new byte[0] : b.getBytes(StandardCharsets.UTF_8);
                // Length -1 sends no body for a 404; a 200 gets the exact length, such as 6 for a
                // six-byte body.
                exchange.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            server.start();
        }
        // A null body removes the path, so a URL that was served can be turned into a 404.
        if (body != null) bodies.put(path, body);
        else bodies.remove(path);
        // The URL is returned even for a null body, to point a channel at a path that fails.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The named header of the request for the served path, once it has come (null if none in ~10 s). */
    static String header(String path, String name) throws Exception {
        // Waits for the request to arrive, then reads the first value of that header; null if
        // there was no request or no such header.
        return await(() -> requests.containsKey(path)) ? requests.get(path).getFirst(name) : null;
    }

    /** AES/ECB/PKCS5Padding, Base64: how the catalogues' values are encrypted with claveapp. */
    static String encrypt(String plain, byte[] key) throws Exception {
        // The key length picks AES-128, -192 or -256; the ciphertext is padded to a multiple of 16
        // bytes before Base64.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** Encrypted twice, as the movie and TV catalogues hold their values. */
    static String encrypt2(String plain, byte[] key) throws Exception {
        // The inner Base64 text is itself encrypted, so reading it back takes two rounds of decode
        // and decrypt.
        return encrypt(encrypt(plain, key), key);
    }

    /** Starts the activity an intent names, as Android would. */
    static Activity start(Intent intent) throws Exception {
        // The class is loaded from the intent's component name, so the intent must name an
        // explicit class; asSubclass throws for a class that is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume to a visible state, then
        // settle lets its first posts and loads run.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(500);
        return activity;
    }

    /** Runs the main looper for the given time while worker threads finish their posts. */
    static void settle(long millis) throws InterruptedException {
        // Steps in 100 ms of looper time with a 10 ms real sleep each, so settle(2100) makes 21
        // steps; a value that is not a multiple of 100 rounds up, 250 giving 300.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // A final idle runs whatever became due during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, at most ~10 s, and says whether it does. The
     * looper's clock moves no faster than real time, so worker threads and players keep pace with it.
     */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 500 tries of 20 ms give the bound of about 10 s; the condition is checked before each
        // step, so one that already holds returns at once.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more, so a condition met during the last step still counts.
        return condition.getAsBoolean();
    }

    /** The next activity the app started, or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The visible texts of a screen. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) return;
        // Empty texts are left out, and texts come in depth-first order from the decor view.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Prints the screen's activity and texts, and writes it as target/screens/NN-Name.png. */
    static List<String> record(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Drawn at the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names such as 03-PlayerActivity.png, numbered in record order across all tests.
        String name = String.format("%02d-%s.png", ++count, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = texts(activity);
        System.out.println("[screen] " + activity.getClass().getName() + " " + texts + " -> " + name);
        return texts;
    }
}
