package util;

import android.util.Log;

/** Stand-in for ExoPlayer's assertions and log helpers (library internal merged into ActionRunnable 1 and 2). */
public final class Checks {

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
