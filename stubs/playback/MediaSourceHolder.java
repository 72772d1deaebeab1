package playback;

import com.google.android.exoplayer2.Timeline;

/** Stand-in for ExoPlayer's media source holder snapshot (library internal merged into ActionRunnable 1). */
public class MediaSourceHolder {
    public Timeline timeline;
}
