package source;

/** Stand-in for ExoPlayer's Format (library internal merged into BundleRestoreHelper). */
public class Format implements Bundleable {
    /**
     * Ignores the bundle, while ExoPlayer restores the format from it.
     */
    public static Bundleable.Creator CREATOR = bundle -> new Format();
}
