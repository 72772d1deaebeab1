package playback;

import com.google.android.exoplayer2.Timeline;

/** Stand-in for ExoPlayer's Timeline (library internal merged into ActionRunnable 1). */
public abstract class MediaTimeline {

    public abstract boolean isEmpty();

    public abstract Timeline.Period getPeriodByUid(Object periodUid, Timeline.Period period);
}
