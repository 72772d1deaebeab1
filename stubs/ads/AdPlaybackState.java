/*
 * Unlike ExoPlayer's, the constructor keeps none of its arguments.
 */
package ads;

import source.Bundleable;

/** Stand-in for ExoPlayer's ad playback state (library internal merged into BundleRestoreHelper). */
public class AdPlaybackState implements Bundleable {
    public static final String FIELD_AD_GROUPS = "p";
    public static final String FIELD_AD_RESUME_POSITION_US = "q";
    public static final String FIELD_CONTENT_DURATION_US = "r";
    public static final String FIELD_REMOVED_AD_GROUP_COUNT = "s";

    public AdPlaybackState(AdGroup[] adGroups, long adResumePositionUs, long contentDurationUs, int removedAdGroupCount) {
    }
}
