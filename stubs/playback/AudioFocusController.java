package playback;

import audio.AudioAttrs;

/** Stand-in for ExoPlayer's audio focus manager (library internal merged into FocusRunnable 1). */
public class AudioFocusController {
    public PlayerComponent component;
    public AudioAttrs attributes;

    public void setFocusState(int state) {
    }

    public void abandonFocus() {
    }
}
