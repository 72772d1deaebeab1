/*
 * The kind is ignored and nothing is kept.
 */
package analytics;

/** Stand-in for an ExoPlayer analytics listener event (library internal merged into ActionRunnable 4). */
public class EventAction {

    public EventAction(int kind) {
    }
}
