package playback;

import video.VideoFormat;

/** Stand-in for ExoPlayer's video-size listener event (library internal merged into ActionRunnable 6). */
public class ListenerHolder {

    public ListenerHolder(VideoFormat videoSize) {
    }
}
