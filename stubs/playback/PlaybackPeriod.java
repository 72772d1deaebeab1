package playback;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;

/** Stand-in for ExoPlayer's internal playback info (library internal merged into ActionRunnable 1). */
public class PlaybackPeriod {
    public Timeline timeline;
    public MediaPeriodId periodId;
    public long requestedPosition;
    public long position;
}
