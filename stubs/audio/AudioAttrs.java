package audio;

/** Stand-in for ExoPlayer's audio attributes (library internal merged into FocusRunnable 1). */
public class AudioAttrs {
    public int contentType;
}
