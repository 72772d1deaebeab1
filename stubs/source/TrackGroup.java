package source;

/** Stand-in for ExoPlayer's track group (library internal merged into MultiCallbackAdapter and BundleRestoreHelper). */
public class TrackGroup implements Bundleable {
    public static final String FIELD_FORMATS = "n";
    public static final String FIELD_ID = "o";
    public static Bundleable.Creator CREATOR = bundle -> new TrackGroup("");

    /**
     * Accepts zero formats, which ExoPlayer rejects, and keeps neither id nor formats.
     */
    public TrackGroup(String id, Format... formats) {
    }
}
