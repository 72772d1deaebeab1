/*
 * Fetches the update description and the new APK over HttpURLConnection, then hands the file to
 * the system installer. fetchUpdateInfo and downloadApk block and never throw; they report failure
 * as null or false. installUpdate must run afterwards on the UI thread, with the same file that
 * downloadApk wrote.
 */
package com.velvevo.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Update check and APK download/install for the splash screen; the download is shared with the
 * TV screen's ApkDownloadTask. The blocking calls run on a worker thread.
 */
public final class UpdateManager {

    private UpdateManager() {
    }

    /** Reads the update JSON; null when it cannot be read or parsed. */
    public static UpdateCheckResult fetchUpdateInfo(String jsonUrl) {
        // Stays null if the URL is malformed or the connection cannot be opened, which is why the
        // finally block checks it.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(jsonUrl).openConnection();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                // Malformed JSON throws inside Gson and comes back as null through the catch, and
                // an empty body also yields null.
                return new Gson().fromJson(reader, UpdateCheckResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /** Downloads apkUrl into target, reporting the percent done; false on failure. */
    public static boolean downloadApk(String apkUrl, File target, IntValueListener progress) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            // This is -1 when the server sends no length, and progress is then never reported.
            int total = conn.getContentLength();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                // It is a long so that done * 100 cannot overflow for large files; with total 8192
                // and done 4096 the listener gets 50.
                long done = 0;
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) progress.onIntValue((int) (done * 100 / total));
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /** Opens the system installer for the downloaded APK (DeferredTask kind 0, on the UI thread). */
    public static void installUpdate(File apk, TextView status, Dialog dialog, Activity activity) {
        // Closed first so the dialog is gone in every branch below.
        dialog.dismiss();
        // From Android O the user must allow this app to install packages; without that, the
        // settings page for this package opens and nothing is installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !activity.getPackageManager().canRequestPackageInstalls()) {
            status.setText("Permita instalar aplicaciones de este origen y vuelva a abrir la app.");
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    .setData(Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        try {
            // The authority is the package name plus ".provider"; a file outside that provider's
            // paths makes getUriForFile throw, and the catch turns that into the error text.
            Uri apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", apk);
            activity.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(apkUri, "application/vnd.android.package-archive")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            status.setText("Instalando actualización…");
        } catch (Exception e) {
            status.setText("Error de instalación: " + e.getMessage());
        }
    }
}
