/*
 * Picks an error text by type, a download failure for 0 and a JSON parse failure for any other
 * value. It posts that text with the activity to the UI thread through ActionRunnable.
 */
package com.velvevo.app;

import app.runnable.ActionRunnable;

public final class ErrorMessageRunnable implements Runnable {
    public final int errorType;
    public final PeliSeriesVertical activity;

    public ErrorMessageRunnable(PeliSeriesVertical peliSeriesVertical, int errorType) {
        this.errorType = errorType;
        this.activity = peliSeriesVertical;
    }

    @Override
    public final void run() {
        String str;
        switch (this.errorType) {
            case 0:
                str = "Error: No se pudo descargar el contenido desde la URL";
                break;
            default:
                str = "Error: No se pudo parsear el contenido JSON";
                break;
        }
        // run may execute on any thread. Only the hand-off of the message is posted to the UI
        // thread.
        this.activity.runOnUiThread(new ActionRunnable(this.activity, str, 21));
    }
}
