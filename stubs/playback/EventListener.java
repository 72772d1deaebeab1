package playback;

/** Stand-in for the format handed to ExoPlayer's DRM session manager (library internal merged into ActionRunnable 9). */
public interface EventListener {
}
