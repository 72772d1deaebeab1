package app.runnable;

import android.graphics.Typeface;

/** Stand-in for AndroidX core's font callback (library internal merged into ActionRunnable 0 and FocusRunnable 0). */
public abstract class TypefaceCallback {

    public abstract void deliverTypeface(Typeface typeface);

    public abstract void deliverFailure(int reason);
}
