package playback;

/** Stand-in for ExoPlayer's playlist timeline (library internal merged into ActionRunnable 1). */
public abstract class CompositeTimeline extends MediaTimeline {
    public MediaTimeline[] timelines;
}
