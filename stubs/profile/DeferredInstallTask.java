package profile;

import android.content.Context;

/** Stand-in for the profile installer's deferred write task (library internal merged into ActionRunnable's default mode). */
public class DeferredInstallTask implements Runnable {

    public DeferredInstallTask(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
