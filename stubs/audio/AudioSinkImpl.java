/*
 * Bare static fields, and releaseExecutor stays null unless something assigns it.
 */
package audio;

import java.util.concurrent.ExecutorService;

/** Stand-in for ExoPlayer's audio sink release state (library internal merged into ActionRunnable 5). */
public class AudioSinkImpl {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
