package profile;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the profile installer's handler factory (library internal merged into ActionRunnable's default mode). */
public final class HandlerFactory {

    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
