package util;

import android.os.Build;

/** Stand-in for ExoPlayer's Util (library internal merged into ActionRunnable 4, 6 and 7). */
public final class Utils {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
