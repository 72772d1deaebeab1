package t1;

import android.net.Uri;

/** Stand-in for ExoPlayer's ad group (library internal merged into BundleRestoreHelper). */
public class a_2 implements P0.g {
    public static final String q = "q";
    public static final String r = "r";
    public static final String s = "s";
    public static final String t = "t";
    public static final String u = "u";
    public static final String v = "v";
    public static final String w = "w";
    public static final String x = "x";
    public static P0.f_2 y = bundle -> new a_2(0L, 0, 0, new int[0], new Uri[0], new long[0], 0L, false);

    public a_2(long timeUs, int count, int originalCount, int[] states, Uri[] uris, long[] durationsUs,
            long contentResumeOffsetUs, boolean isServerSideInserted) {
    }
}
