/*
 * Unlike ExoPlayer's AdGroup, the constructor keeps none of its arguments and CREATOR ignores the
 * bundle.
 */
package ads;

import android.net.Uri;

import source.Bundleable;

/** Stand-in for ExoPlayer's ad group (library internal merged into BundleRestoreHelper). */
public class AdGroup implements Bundleable {
    public static final String FIELD_TIME_US = "q";
    public static final String FIELD_COUNT = "r";
    public static final String FIELD_URIS = "s";
    public static final String FIELD_STATES = "t";
    public static final String FIELD_DURATIONS_US = "u";
    public static final String FIELD_CONTENT_RESUME_OFFSET_US = "v";
    public static final String FIELD_IS_SERVER_SIDE_INSERTED = "w";
    public static final String FIELD_ORIGINAL_COUNT = "x";
    public static Bundleable.Creator CREATOR = bundle -> new AdGroup(0L, 0, 0, new int[0], new Uri[0], new long[0], 0L, false);

    public AdGroup(long timeUs, int count, int originalCount, int[] states, Uri[] uris, long[] durationsUs,
            long contentResumeOffsetUs, boolean isServerSideInserted) {
    }
}
