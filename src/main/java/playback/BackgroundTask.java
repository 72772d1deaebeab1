/*
 * Carries an AdultPlayerActivity and its two token URLs into a Runnable, so the blocking stream
 * lookup can be handed to a worker thread.
 */
package playback;

import com.velvevo.app.AdultPlayerActivity;

/**
 * Work for a worker thread. Mode 5 resolves the adult player's Flow stream from the token URL and
 * its fallback.
 */
public final class BackgroundTask implements Runnable {
    public final Object target;
    public final String tokenUrl;
    public final String fallbackTokenUrl;
    public final int mode;

    public BackgroundTask(Object target, String tokenUrl, String fallbackTokenUrl, int mode) {
        this.target = target;
        this.tokenUrl = tokenUrl;
        this.fallbackTokenUrl = fallbackTokenUrl;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Only mode 5 has a case, so any other mode makes run do nothing.
        switch (mode) {
            case 5:
                AdultPlayerActivity.resolvePlayback((AdultPlayerActivity) target, tokenUrl, fallbackTokenUrl);
        }
    }
}
