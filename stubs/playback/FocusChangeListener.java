package playback;

/** Stand-in for ExoPlayer's audio focus listener (library internal merged into FocusRunnable 1). */
public class FocusChangeListener {
    public AudioFocusController manager;
}
