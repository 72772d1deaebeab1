package core;

import android.content.Context;

/** Stand-in for a library helper built from a context (library internal merged into MultiCallbackAdapter). */
public class ContextHelper {

    public ContextHelper(Context context, int kind) {
    }
}
