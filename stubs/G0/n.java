package G0;

import android.content.Context;

/** Stand-in for a library helper built from a context (library internal merged into MultiCallbackAdapter). */
public class n {

    public n(Context context, int kind) {
    }
}
