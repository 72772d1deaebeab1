package playback;

/** Stand-in for ExoPlayer's internal playback-info update (library internal merged into ActionRunnable 1). */
public class PlaybackInfoUpdate {
    public int ackCount;
    public boolean hasDiscontinuity;
    public int discontinuityReason;
    public boolean hasPlayReason;
    public int playReason;
    public PlaybackPeriod info;
}
