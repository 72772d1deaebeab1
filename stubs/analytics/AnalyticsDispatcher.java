/*
 * createEventTime gives null and sendEvent drops the event, unlike ExoPlayer's collector.
 */
package analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;

/** Stand-in for ExoPlayer's analytics collector (library internal merged into ActionRunnable 4 and 7). */
public class AnalyticsDispatcher {
    public final Queue queue = new Queue();

    public EventTime createEventTime(MediaPeriodId periodId) {
        return null;
    }

    public void sendEvent(EventTime eventTime, int eventFlag, Object event) {
    }

    /** Stand-in for the collector's media period queue tracker. */
    public static class Queue {
        public Object currentPeriod;
    }
}
