package playback;

import com.google.android.exoplayer2.audio.AudioAttributes;

/** Stand-in for ExoPlayer's audio focus manager (library internal merged into FocusRunnable 1). */
public class AudioFocusController {
    public PlayerComponent component;
    public AudioAttributes attributes;

    public void setFocusState(int state) {
    }

    /**
     * Does nothing, so no audio focus is requested or given up.
     */
    public void abandonFocus() {
    }
}
