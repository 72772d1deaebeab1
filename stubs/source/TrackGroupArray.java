package source;

/** Stand-in for ExoPlayer's track group array (library internal merged into MultiCallbackAdapter and BundleRestoreHelper). */
public class TrackGroupArray implements Bundleable {
    public static final String FIELD_TRACK_GROUPS = "m";
    public final int length;
    private final TrackGroup[] groups;

    public TrackGroupArray(TrackGroup... groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public TrackGroup get(int index) {
        return groups[index];
    }
}
