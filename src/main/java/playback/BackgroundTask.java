package playback;

import com.velvevo.app.AdultPlayerActivity;

/**
 * Work for a worker thread. Mode 5 resolves the adult player's Flow stream from the two token
 * URLs (a and b).
 */
public final class BackgroundTask implements Runnable {
    public final Object target;
    public final String a;
    public final String b;
    public final int mode;

    public BackgroundTask(Object target, String a, String b, int mode) {
        this.target = target;
        this.a = a;
        this.b = b;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 5:
                AdultPlayerActivity.resolvePlayback((AdultPlayerActivity) target, a, b);
        }
    }
}
