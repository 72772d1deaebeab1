package playback;

/** Stand-in for ExoPlayer's internal playback thread (library internal merged into ActionRunnable 2). */
public class PlayerInternal {
}
