/*
 * ExoPlayer listener that only logs playback failures under the VelvevoPlay tag: the error
 * message, plus the cause's message when the exception carries a cause.
 */
package com.velvevo.app;

import android.util.Log;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

// Listener que registra los errores de reproducción
public final class PlaybackErrorLogger implements Player.Listener {
    @Override public final void onPlayerError(PlaybackException error) {
        Log.e("VelvevoPlay", "MiniPlayerMovies ERROR: " + error.getMessage());
        if (error.getCause() != null) {
            Log.e("VelvevoPlay", "MiniPlayerMovies cause: " + error.getCause().getMessage());
        }
    }
}
