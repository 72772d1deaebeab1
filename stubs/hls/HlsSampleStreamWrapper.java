package hls;

import source.TrackGroupArray;

/** Stand-in for ExoPlayer's HLS sample stream wrapper (library internal merged into MultiCallbackAdapter). */
public class HlsSampleStreamWrapper {
    public TrackGroupArray trackGroups;

    /**
     * Never throws, while ExoPlayer's check fails when the wrapper is not prepared.
     */
    public void assertIsPrepared() {
    }
}
