/*
 * Runs the download on AsyncTask's worker thread, then reports percent and result on the main
 * thread, where the screen's progress dialog and install call are touched.
 */
package com.velvevo.app;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Downloads the update APK of the TV screen into its apkFile, with the percent in its progress
 * dialog, then installs it.
 */
public class ApkDownloadTask extends AsyncTask<String, Integer, Boolean> {

    private final EpisodeItemVertical activity;

    public ApkDownloadTask(EpisodeItemVertical activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        // Only the first URL is used; passing publishProgress lets UpdateManager's reports reach
        // onProgressUpdate.
        return UpdateManager.downloadApk(urls[0], activity.apkFile, this::publishProgress);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        activity.progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        activity.progressDialog.dismiss();
        if (ok) {
            activity.installApk();
        } else {
            Toast.makeText(activity, "Error al descargar la actualización", Toast.LENGTH_LONG).show();
        }
    }
}
