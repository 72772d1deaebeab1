package playback;

import com.google.android.exoplayer2.video.VideoSize;

/** Stand-in for ExoPlayer's video-size listener event (library internal merged into ActionRunnable 6). */
public class ListenerHolder {

    public ListenerHolder(VideoSize videoSize) {
    }
}
