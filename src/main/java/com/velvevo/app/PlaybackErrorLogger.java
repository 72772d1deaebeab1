package com.velvevo.app;

import android.util.Log;

import P0.B0_2;
import P0.G0_2;

// Listener que registra los errores de reproducción
public final class PlaybackErrorLogger implements G0_2 {
    /**
     * Logs the error message and, when there is one, the message of the direct cause only; deeper
     * causes are not logged.
     */
    @Override public final void w(B0_2 error) {
        Log.e("VelvevoPlay", "MiniPlayerMovies ERROR: " + error.getMessage());
        if (error.getCause() != null) {
            Log.e("VelvevoPlay", "MiniPlayerMovies cause: " + error.getCause().getMessage());
        }
    }
}
