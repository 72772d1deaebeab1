package playback;

import com.google.android.exoplayer2.Timeline;

/** Stand-in for ExoPlayer's playlist timeline (library internal merged into ActionRunnable 1). */
public abstract class CompositeTimeline extends Timeline {
    public Timeline[] timelines;
}
