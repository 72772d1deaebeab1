package playback;

import android.view.Surface;

import analytics.AnalyticsDispatcher;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;

/** Stand-in for ExoPlayer's player implementation (library internal merged into ActionRunnable and FocusRunnable). */
public class PlayerCore {
    public int pendingAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public int pendingPlayReason;
    public PlaybackPeriod playbackInfo;
    public int maskingIndex;
    public long maskingPosition;
    public final ArrayList sourceHolders = new ArrayList();
    public final Timeline.Period period = new Timeline.Period();
    public AnalyticsDispatcher analytics;
    public VideoSize videoSize;
    public final Listeners listeners = new Listeners();

    public void updatePlaybackInfo(PlaybackPeriod info, int timelineChangeReason, int playReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityPosition, int oldMaskingIndex, boolean repeatCurrent) {
    }

    public void setSurface(Surface surface) {
    }

    public void updatePlayWhenReady(int command, boolean playWhenReady, int reason) {
    }

    public boolean getPlayWhenReady() {
        // Always false, while ExoPlayer gives the current play-when-ready flag.
        return false;
    }

    /** Stand-in for the player's listener set. */
    public static class Listeners {
        /**
         * Does nothing, so no listener ever receives the event.
         */
        public void send(int event, Object action) {
        }
    }
}
