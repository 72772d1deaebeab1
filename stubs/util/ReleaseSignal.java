package util;

/** Stand-in for ExoPlayer's condition variable (library internal merged into ActionRunnable 5). */
public class ReleaseSignal {

    public void open() {
    }
}
