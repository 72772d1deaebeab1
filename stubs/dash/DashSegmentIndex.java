package dash;

/** Stand-in for ExoPlayer's DASH segment index (library internal merged into MultiCallbackAdapter). */
public interface DashSegmentIndex {
    boolean isExplicit();

    long getFirstSegmentNum();

    long getSegmentCount(long periodDurationUs);

    long getAvailableSegmentCount(long periodDurationUs, long nowUnixTimeUs);

    long getTimeUs(long segmentNum);

    long getSegmentNum(long timeUs, long periodDurationUs);

    long getDurationUs(long segmentNum, long periodDurationUs);

    long getFirstAvailableSegmentNum(long periodDurationUs, long nowUnixTimeUs);

    long getNextSegmentAvailableTimeUs(long periodDurationUs, long nowUnixTimeUs);

    RangedUri getSegmentUrl(long segmentNum);
}
