package playback;

/** Stand-in for ExoPlayer's Timeline.Period (library internal merged into ActionRunnable 1). */
public class TimelinePeriod {
    public long positionInWindow;
}
