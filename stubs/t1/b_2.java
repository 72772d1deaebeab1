package t1;

/** Stand-in for ExoPlayer's ad playback state (library internal merged into BundleRestoreHelper). */
public class b_2 implements P0.g {
    public static final String p = "p";
    public static final String q = "q";
    public static final String r = "r";
    public static final String s = "s";

    public b_2(a_2[] adGroups, long adResumePositionUs, long contentDurationUs, int removedAdGroupCount) {
    }
}
