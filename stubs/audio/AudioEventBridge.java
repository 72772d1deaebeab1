/*
 * Holds only a component field and dispatches nothing.
 */
package audio;

import playback.PlayerComponent;

/** Stand-in for ExoPlayer's renderer event dispatcher (library internal merged into ActionRunnable 4, 6 and 7). */
public class AudioEventBridge {
    public PlayerComponent component;
}
