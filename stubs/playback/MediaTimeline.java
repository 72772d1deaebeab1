package playback;

/** Stand-in for ExoPlayer's Timeline (library internal merged into ActionRunnable 1). */
public abstract class MediaTimeline {

    public abstract boolean isEmpty();

    public abstract TimelinePeriod getPeriodByUid(Object periodUid, TimelinePeriod period);
}
