/*
 * Robolectric tests that drive the splash, status, login and TV screens through the Screens
 * helper. A typical test signs a user in, serves an update JSON and an APK locally, and points
 * update_json_url at that JSON. It then starts an activity, advances the main looper, and checks
 * the next started intent, the latest dialog or toast, and values read back from the database.
 * Screens.reset runs before each test, and resetAll runs before a second run inside one test, so
 * earlier screens, dialogs and toasts cannot satisfy later checks.
 */
package com.velvevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start and account: the splash's app-status and update checks, the status and login screens, the
 * TV screen's session check, presence and update. Users are signed in through the Auth stand-in's
 * test call; the update JSON and the APK are served locally.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    /**
     * The application context builds the intents and reaches the package manager shadow that
     * controls install permission.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    /** A second run inside a test: also forgets the dialogs and toasts shown so far. */
    private static void resetAll() throws Exception {
        Screens.reset();
        // Without this, getLatestAlertDialog and getTextOfLatestToast would still return the first
        // run's dialog and toast.
        ShadowAlertDialog.reset();
        ShadowToast.reset();
    }

    // ---------- A1 splash, A2 app status ----------

    @Test
    public void splashOpensTheTvScreenForASignedInUser() throws Exception {
        // As the session tests show, the second argument sets the stored account: true is
        // accepted, while false and null are signed out.
        Screens.signIn("u1", true);
        // Version 1.0 shows no update dialog, as the assertNull below checks, so the splash
        // continues to the TV screen.
        updateJson("{\"versionName\":\"1.0\",\"apkUrl\":\"" + Screens.serve("/player.apk", "APK") + "\"}");
        Activity splash = Screens.start(new Intent(context, SplashActivity.class));
        Screens.record(splash);
        Screens.settle(1500); // the steps end well before the 8 s timeout
        // Polls until an activity start has been recorded; started only peeks at that intent, so
        // it does not remove it.
        Screens.await(() -> started() != null);
        assertEquals(EpisodeItemVertical.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void splashGoesOnToLoginWhenTheUpdateJsonIsUnreadable() throws Exception {
        // Gson cannot parse this body, so fetchUpdateInfo returns null, and with nobody signed in
        // the splash still reaches login.
        updateJson("<html>not json</html>");
        Screens.start(new Intent(context, SplashActivity.class));
        Screens.settle(1500);
        Screens.await(() -> started() != null);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void disabledAppShowsTheStatusScreenThatBackCannotLeave() throws Exception {
        Screens.signIn("u1", true);
        updateJson("{\"versionName\":\"1.0\",\"enabled\":false,\"status_message\":\"En mantenimiento hasta las 20 h\"}");
        Screens.start(new Intent(context, SplashActivity.class));
        Screens.settle(1500);
        Screens.await(() -> started() != null);
        Intent status = Screens.nextStarted();
        // The status text reaches AppStatusActivity as EXTRA_MESSAGE.
        assertEquals("En mantenimiento hasta las 20 h", status.getStringExtra(AppStatusActivity.EXTRA_MESSAGE));
        Activity screen = Screens.start(status);
        assertEquals(Collections.singletonList("En mantenimiento hasta las 20 h"), Screens.record(screen));
        // Back must not finish the status screen, so a disabled app cannot be dismissed this way.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // A message made of only a space counts as empty, so the default text is shown instead.
        Activity blank = Screens.start(new Intent(context, AppStatusActivity.class).putExtra(AppStatusActivity.EXTRA_MESSAGE, " "));
        assertEquals(Collections.singletonList("La aplicación está temporalmente deshabilitada. Por favor, intente más tarde."),
                Screens.record(blank));
    }

    @Test
    public void splashUpdateDialogInstallsOrLeavesForLater() throws Exception {
        // Refusing installs from unknown sources sends installUpdate down its settings-screen
        // branch.
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(false);
        String apk = Screens.serve("/player.apk", "APK-BYTES");
        // mandatory true labels the negative button Salir; the second run below uses false and
        // gets Más tarde instead.
        updateJson("{\"versionName\":\"2.0\",\"apkUrl\":\"" + apk + "\",\"mandatory\":true}");
        Activity splash = Screens.start(new Intent(context, SplashActivity.class));
        Screens.settle(1500);
        AlertDialog dialog = awaitDialog();
        assertEquals("Hay una nueva versión (2.0).", shadowOf(dialog).getMessage().toString());
        assertEquals("Salir", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Screens.await(() -> started() != null);
        // Robolectric's package manager refuses installs from this source: the settings screen opens.
        Intent settings = Screens.nextStarted();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The settings intent names this app's package through getPackageName.
        assertEquals("package:com.velvevo.app", settings.getDataString());
        // The served body was written to player/player.apk under the external files directory, the
        // path that apkFile builds.
        assertEquals("APK-BYTES", new String(Files.readAllBytes(apkFile(splash).toPath())));
        // installUpdate put its permission hint in the splash status line.
        assertTrue(((TextView) splash.findViewById(R.id.textViewStatus)).getText().toString().startsWith("Permita instalar"));

        resetAll();
        updateJson("{\"versionName\":\"2.0\",\"apkUrl\":\"" + apk + "\",\"mandatory\":false}");
        Screens.start(new Intent(context, SplashActivity.class));
        Screens.settle(1500);
        dialog = awaitDialog();
        assertEquals("Más tarde", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Declining a non-mandatory update continues straight to login.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    // ---------- A3 login ----------

    @Test
    public void loginIsRefusedByTheStandInAndTheErrorCanBeDismissed() throws Exception {
        Activity login = Screens.start(new Intent(context, LoginActivity.class));
        // With both fields empty, only a toast appears and no dialog opens.
        login.findViewById(R.id.buttonLogin).performClick();
        assertEquals("Ingrese correo y contraseña", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((EditText) login.findViewById(R.id.editTextEmail)).setText("ana@example.com");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("secreta");
        // With both fields filled, the sign-in is rejected: an error dialog shows FirebaseAuth's
        // message, no user is signed in, nothing starts and the button is usable again.
        login.findViewById(R.id.buttonLogin).performClick();
        AlertDialog error = awaitDialog();
        assertEquals("Error al iniciar sesión", shadowOf(error).getTitle().toString());
        assertEquals("Sign-in is not available in this build", shadowOf(error).getMessage().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(Screens.nextStarted());
        assertTrue(login.findViewById(R.id.buttonLogin).isEnabled());
        // The dialog's OK button only closes it.
        click(error, AlertDialog.BUTTON_POSITIVE);
        assertFalse(error.isShowing());
    }

    // ---------- A4 session check ----------

    @Test
    public void tvScreenWithoutUserWarnsBeforeClosing() throws Exception {
        Screens.start(new Intent(context, EpisodeItemVertical.class)); // stops at 0.5 s: the exit runs at 2 s
        // Two toasts are checked: the session-closed one was shown at some point, and the later
        // no-session one is the latest.
        assertTrue(ShadowToast.showedToast("Sesión cerrada. Se cerrará la app."));
        assertEquals("No se encontró sesión iniciada. Se cerrará la app.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidSessionsAreSignedOutToLogin() throws Exception {
        // Three rejected sessions, each starting from a fresh reset: no user node, a node set to
        // false, and a database read that fails.
        Screens.signIn("sin-nodo", null);
        assertSignedOutToLogin("sin-nodo", "Sesión no válida.");
        resetAll();
        Screens.signIn("baja", false);
        assertSignedOutToLogin("baja", null);
        resetAll();
        Screens.signIn("cortado", true);
        // Makes the next database read fail with this message, so the session check takes its
        // error path.
        FirebaseDatabase.getInstance().failNextReadForTest("Permission denied");
        assertSignedOutToLogin("cortado", "Error al validar usuario.");
    }

    /**
     * Checks one rejected session: login started as a fresh task, the TV screen finishing, the
     * user signed out, the expected toast or none, and no presence node. uid is passed as the
     * assertion message, so a failure names the case.
     */
    private void assertSignedOutToLogin(String uid, String toast) throws Exception {
        Activity tv = Screens.start(new Intent(context, EpisodeItemVertical.class));
        Intent login = Screens.nextStarted();
        assertEquals(uid, LoginActivity.class.getName(), login.getComponent().getClassName());
        // Compares the whole flag set, so any extra flag also fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(tv.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(uid, toast == null ? ShadowToast.shownToastCount() == 0 : ShadowToast.showedToast(toast));
        assertNull(uid, read("presence/" + uid));
    }

    @Test
    public void signOutWhileAwayIsCaughtOnResume() throws Exception {
        Screens.signIn("u1", true);
        // setup runs create, start and resume, and one second of looper time lets the session
        // check pass before the asserts.
        ActivityController<EpisodeItemVertical> tv = Robolectric.buildActivity(EpisodeItemVertical.class).setup();
        Screens.settle(1000);
        assertFalse(tv.get().isFinishing());
        assertNull(Screens.nextStarted());
        // Signing out between pause and resume shows that onResume checks the session again.
        tv.pause();
        FirebaseAuth.getInstance().signOut();
        tv.resume(); // the exit follows at 2 s
        assertEquals("Sesión cerrada. Se cerrará la app.", ShadowToast.getTextOfLatestToast());
    }

    // ---------- A5 presence ----------

    @Test
    public void presenceGoesOnlineThenOfflineOnDisconnect() throws Exception {
        // Marks the database as connected so the presence code writes online on start; the end of
        // the test sets it back after goOffline.
        FirebaseDatabase.getInstance().getReference().child(".info/connected").setValue(true);
        Screens.signIn("p1", true);
        // Timestamps written by the app must be at or after this moment.
        long before = System.currentTimeMillis();
        Screens.start(new Intent(context, EpisodeItemVertical.class));
        Map<?, ?> online = (Map<?, ?>) read("presence/p1");
        assertEquals("online", online.get("state"));
        assertTrue((Long) online.get("last_changed") >= before);
        assertTrue((Long) online.get("session_start") >= before);
        // There is no heartbeat yet; 61 seconds of main-looper time lets at least one heartbeat
        // run.
        assertNull(online.get("heartbeat"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue((Long) read("presence/p1/heartbeat") >= before);

        // The user is deleted while online: the offline write must not bring the user node back.
        FirebaseDatabase.getInstance().getReference().child("usuarios/p1").setValue(null);
        // Going offline makes the app's offline presence values appear, which the reads below
        // check.
        FirebaseDatabase.getInstance().goOffline();
        Map<?, ?> offline = (Map<?, ?>) read("presence/p1");
        assertEquals("offline", offline.get("state"));
        assertTrue((Long) offline.get("last_changed") >= before);
        // The offline write sets session_end to the same timestamp as last_changed.
        assertEquals(offline.get("last_changed"), offline.get("session_end"));
        assertNull(read("usuarios/p1"));
        FirebaseDatabase.getInstance().getReference().child(".info/connected").setValue(true);
    }

    // ---------- A6 update from the TV screen ----------

    @Test
    public void tvScreenDownloadsTheUpdateAndOpensTheInstaller() throws Exception {
        // Installs are allowed here, so the installer opens directly.
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        Screens.signIn("u1", true);
        updateJson("{\"versionName\":\"2.0\",\"apkUrl\":\"" + Screens.serve("/player.apk", "APK-BYTES") + "\",\"mandatory\":false}");
        EpisodeItemVertical tv = (EpisodeItemVertical) Screens.start(new Intent(context, EpisodeItemVertical.class));
        AlertDialog dialog = awaitDialog();
        Screens.record(tv);
        assertEquals("Actualización disponible", shadowOf(dialog).getTitle().toString());
        assertEquals("Hay una nueva versión (2.0).", shadowOf(dialog).getMessage().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Descargando actualización…", shadowOf(tv.progressDialog).getMessage().toString());
        Screens.await(() -> started() != null);
        assertFalse(tv.progressDialog.isShowing());
        // Expecting 100 needs a known length: the final report is 9 * 100 / 9 for the 9-byte body.
        assertEquals(100, tv.progressDialog.getProgress());
        assertEquals("APK-BYTES", new String(Files.readAllBytes(tv.apkFile.toPath())));
        Intent install = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // A FileProvider URI under the package name plus .provider, with the player path segment.
        assertEquals("content://com.velvevo.app.provider/player/player.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The flags are compared as a whole set, matching installUpdate's intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
    }

    @Test
    public void tvScreenUpdateDialogButtonsAndDownloadError() throws Exception {
        Screens.signIn("u1", true);
        // Same server, but a path that was never served, so the download fails.
        String missingApk = Screens.serve("/player.apk", "APK").replace("player.apk", "missing.apk");
        updateJson("{\"versionName\":\"2.0\",\"apkUrl\":\"" + missingApk + "\",\"mandatory\":true}");
        EpisodeItemVertical tv = (EpisodeItemVertical) Screens.start(new Intent(context, EpisodeItemVertical.class));
        AlertDialog dialog = awaitDialog();
        assertEquals("Salir", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString()); // exits the JVM: not pressed
        // While the update dialog is up, back neither closes it nor starts the press-again-to-exit
        // toast.
        tv.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(ShadowToast.showedToast("Presione nuevamente para salir."));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // The failed download closes the progress dialog, shows a toast and starts nothing.
        Screens.await(() -> !tv.progressDialog.isShowing());
        assertEquals("Error al descargar la actualización", ShadowToast.getTextOfLatestToast());
        assertFalse(tv.progressDialog.isShowing());
        assertNull(Screens.nextStarted());

        resetAll();
        Screens.signIn("u1", true);
        // Without a mandatory key, Gson leaves the field false, so the negative button reads Más
        // tarde.
        updateJson("{\"versionName\":\"2.0\",\"apkUrl\":\"" + missingApk + "\"}");
        Screens.start(new Intent(context, EpisodeItemVertical.class));
        dialog = awaitDialog();
        assertEquals("Más tarde", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    // ---------- helpers ----------

    private static AlertDialog awaitDialog() throws InterruptedException {
        // Polls until any alert dialog has been shown, then returns the latest one.
        Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Intent started() {
        // peekNextStartedActivity leaves the intent in place, so this can be polled repeatedly
        // without removing it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the button's handler and anything the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serves the update JSON and points update_json_url at it. */
    private static void updateJson(String json) throws Exception {
        Screens.remoteConfig(Collections.singletonMap("update_json_url", Screens.serve("/update.json", json)));
    }

    private static File apkFile(Activity activity) {
        // The location where the splash download is expected to write: player/player.apk under the
        // external files directory.
        return new File(new File(activity.getExternalFilesDir(null), "player"), "player.apk");
    }

    /** The stored value at the path, read through the app's own database calls. */
    private static Object read(String path) {
        // A one-element array lets the anonymous listener hand its value back.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling the main looper delivers the callback before returning; the result stays null if
        // the path holds nothing or the read is cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }
}
