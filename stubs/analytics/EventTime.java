package analytics;

/** Stand-in for ExoPlayer's analytics event time (library internal merged into ActionRunnable 4 and 7). */
public class EventTime {
}
