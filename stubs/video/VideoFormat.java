package video;

/** Stand-in for ExoPlayer's video size (library internal merged into ActionRunnable 6). */
public class VideoFormat {
}
