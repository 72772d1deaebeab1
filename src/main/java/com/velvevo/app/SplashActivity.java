/*
 * A chain of main-thread steps runs the splash. onCreate posts the first step and a timeout step,
 * and each animation's end action posts the next one. The update check fetches Remote Config,
 * reads the status JSON on a worker thread, and returns to the UI thread with the result. The
 * checked flag lets only the first decision count, whether it comes from the status result, the
 * update dialog or the timeout. onDestroy drops any steps still pending.
 */
package com.velvevo.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;

import app.runnable.ActionRunnable;

/**
 * Launcher. Shows the logo, the name and the credits, then checks the app status and the update
 * (the JSON at update_json_url) and opens the TV screen for a signed-in user, else the login
 * screen. The steps run as SplashStepRunnable modes 0-5.
 */
public class SplashActivity extends AppCompatActivity {

    private static final long LOGO_ANIMATION = 700; // ms
    /**
     * Gap between starting the name fade and posting the next step.
     */
    private static final long CREDITS_DELAY = 200; // ms
    private static final long CREDITS_ANIMATION = 500; // ms
    // Si la verificación no responde a tiempo, se sigue igual.
    private static final long SPLASH_TIMEOUT = 8000; // ms

    /**
     * Main-looper handler for every step post; onDestroy clears it so no step runs on a finished
     * activity.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView imageViewLogo;
    private TextView textViewAppName, textViewCredits, textViewStatus;
    /**
     * Set once the screen has chosen where to go, which stops the timeout and the update result
     * from both navigating.
     */
    private boolean checked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        imageViewLogo = findViewById(R.id.imageViewLogo);
        textViewAppName = findViewById(R.id.textViewAppName);
        textViewCredits = findViewById(R.id.textViewCredits);
        textViewStatus = findViewById(R.id.textViewStatus);

        handler.post(new SplashStepRunnable(this, 0));
        // Posted up front and outside the animation chain, so a stalled check cannot keep the
        // splash on screen; checked decides whether it still acts.
        handler.postDelayed(new SplashStepRunnable(this, 3), SPLASH_TIMEOUT);
    }

    private void runAnimationSetup() {
        // Views start invisible and at 80% scale so the animations grow them into place.
        imageViewLogo.setAlpha(0f);
        imageViewLogo.setScaleX(0.8f);
        imageViewLogo.setScaleY(0.8f);
        textViewAppName.setAlpha(0f);
        textViewCredits.setAlpha(0f);
        handler.post(new SplashStepRunnable(this, 5));
    }

    private void startAnimations() {
        // Fades and scales the logo together; its end action posts the next step in the chain.
        imageViewLogo.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(LOGO_ANIMATION)
                .withEndAction(new SplashStepRunnable(this, 1)).start();
    }

    private void setupLogoAndPost() {
        textViewAppName.animate().alpha(1f).setDuration(CREDITS_ANIMATION).start();
        handler.postDelayed(new SplashStepRunnable(this, 2), CREDITS_DELAY);
    }

    private void fadeCredits() {
        // The next step is posted only when the credits have fully faded in.
        textViewCredits.animate().alpha(1f).setDuration(CREDITS_ANIMATION)
                .withEndAction(new SplashStepRunnable(this, 4)).start();
    }

    private void checkForUpdate() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The listener is bound to this activity. The key is read even when the fetch fails, so
        // previously activated or default values apply.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
            String jsonUrl = remoteConfig.getString("update_json_url");
            // A blank URL means nothing to check, so the splash continues straight away.
            if (jsonUrl == null || jsonUrl.trim().isEmpty()) {
                navigateIfUnchecked();
            } else {
                // The download runs on a new thread, because Android forbids network access on the
                // main thread.
                new Thread(new ActionRunnable(this, jsonUrl.trim(), 28)).start();
            }
        });
    }

    // En un hilo: el mismo JSON trae la versión y, con "enabled": false, el estado de la app.
    private void downloadAppStatus(String jsonUrl) {
        UpdateCheckResult result = UpdateManager.fetchUpdateInfo(jsonUrl);
        // The result is handed back to the UI thread, where the dialogs and navigation happen.
        runOnUiThread(new ActionRunnable(this, result, 27));
    }

    private void onUpdateResult(UpdateCheckResult result) {
        // Drops late results once the timeout or another path has decided, or while the activity
        // is closing.
        if (checked || isFinishing()) return;
        // Precedence: a disabled app first, then a differing version with an APK URL, otherwise
        // continue; a null result always reaches the last branch.
        if (result != null && !result.enabled) {
            checked = true;
            Intent intent = new Intent(this, AppStatusActivity.class);
            intent.putExtra(AppStatusActivity.EXTRA_MESSAGE, result.status_message);
            startActivity(intent);
            finish();
        } else if (result != null && result.versionName != null && result.apkUrl != null
                && !result.versionName.equals(currentVersion())) {
            // Set before the dialog appears so the timeout cannot navigate away from under it.
            checked = true;
            showUpdateDialog(result);
        } else {
            navigateIfUnchecked();
        }
    }

    private String currentVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // A null version never equals versionName, so the update dialog is offered.
            return null;
        }
    }

    private void showUpdateDialog(UpdateCheckResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(
                this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle("Actualización disponible")
                .setMessage("Hay una nueva versión (" + result.versionName + ").")
                .setCancelable(false)
                .setPositiveButton("Actualizar", (d, w) -> startUpdateDownload(result.apkUrl));
        // A mandatory update offers only leaving the app; an optional one lets the user continue.
        if (result.mandatory)
            b.setNegativeButton("Salir", (d, w) -> finishAffinity());
        else
            b.setNegativeButton("Más tarde", (d, w) -> navigate());
        AlertDialog dialog = b.show();
        // Focus goes to Actualizar so a remote control's OK button picks it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
    }

    private void startUpdateDownload(String apkUrl) {
        // App-specific external storage with a fixed file name, so each download replaces the
        // previous file.
        File folder = new File(getExternalFilesDir(null), "player");
        // mkdirs also returns false when the folder already exists.
        folder.mkdirs();
        File apk = new File(folder, "player.apk");

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Descargando actualización…");
        progressDialog.show();

        new Thread(() -> {
            boolean ok = UpdateManager.downloadApk(apkUrl, apk,
                    percent -> runOnUiThread(() -> progressDialog.setProgress(percent)));
            if (ok) {
                // On success the APK file, the status text and the dialog go to a DeferredTask run
                // on the UI thread.
                runOnUiThread(new DeferredTask(apk, textViewStatus, progressDialog, this, 0));
            } else {
                runOnUiThread(() -> onDownloadFailed(progressDialog));
            }
        }).start();
    }

    private void onDownloadFailed(ProgressDialog progressDialog) {
        progressDialog.dismiss();
        Toast.makeText(this, "Error al descargar la actualización", Toast.LENGTH_LONG).show();
        // A failed download still leaves the splash, even when the update was mandatory.
        navigate();
    }

    private void navigateIfUnchecked() {
        if (!checked) {
            navigate();
        }
    }

    private void navigate() {
        // Set first so any later result, timeout or callback is ignored.
        checked = true;
        // A signed-in user goes to EpisodeItemVertical, anyone else to LoginActivity.
        Class<?> next = FirebaseAuth.getInstance().getCurrentUser() != null
                ? EpisodeItemVertical.class
                : LoginActivity.class;
        startActivity(new Intent(this, next));
        // finish takes the splash off the back stack.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, which ends both the step chain
        // and the timeout.
        handler.removeCallbacksAndMessages(null);
    }

    // ---------- accesos estáticos para SplashStepRunnable y ActionRunnable ----------
    public static void callRunAnimationSetup(SplashActivity a) {
        a.runAnimationSetup();
    }

    public static void callSetupLogoAndPost(SplashActivity a) {
        a.setupLogoAndPost();
    }

    public static void callFadeCredits(SplashActivity a) {
        a.fadeCredits();
    }

    public static void callNavigateIfUnchecked(SplashActivity a) {
        a.navigateIfUnchecked();
    }

    public static void callCheckForUpdate(SplashActivity a) {
        a.checkForUpdate();
    }

    public static void callStartAnimations(SplashActivity a) {
        a.startAnimations();
    }

    public static void callUpdateResult(SplashActivity a, UpdateCheckResult result) {
        a.onUpdateResult(result);
    }

    public static void callDownloadAppStatus(SplashActivity a, String jsonUrl) {
        a.downloadAppStatus(jsonUrl);
    }
}
