/*
 * Stateless static helpers used by adapters and for logging.
 */
package util;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small shared helpers: layout inflation for adapters, trimming characters off both ends of a
 * string, and a warning log with a number.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // The context comes from parent, but the view is inflated against root, which may be null
        // or a different group.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** Drops start characters from the front and end characters from the back: (1, 1, "\"a\"") gives a. */
    public static String stripEnds(int start, int end, String value) {
        // Throws StringIndexOutOfBoundsException when start + end is greater than the length, and
        // fails on a null value.
        return value.substring(start, value.length() - end);
    }

    public static void logValue(int value, String message, String tag) {
        // No separator is added: message "count=" with value 3 logs "count=3".
        Log.w(tag, message + value);
    }
}
