package playback;

import source.MediaIdHolder;

/** Stand-in for ExoPlayer's internal playback info (library internal merged into ActionRunnable 1). */
public class PlaybackPeriod {
    public MediaTimeline timeline;
    public MediaIdHolder periodId;
    public long requestedPosition;
    public long position;
}
