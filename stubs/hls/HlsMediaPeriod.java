package hls;

import source.TrackGroupArray;

/** Stand-in for ExoPlayer's HLS media period (library internal merged into MultiCallbackAdapter). */
public class HlsMediaPeriod {
    public int pendingPrepareCount;
    public HlsSampleStreamWrapper[] sampleStreamWrappers;
    public TrackGroupArray trackGroups;
    public Callback callback;

    /** Stand-in for the period's callback. */
    public interface Callback {
        void onPrepared(HlsMediaPeriod period);

        void onContinueLoadingRequested(HlsMediaPeriod period);
    }
}
