package playback;

/** Stand-in for ExoPlayer's playback exception (library internal merged into ActionRunnable 2). */
public class PlayerError extends Exception {
}
