package source;

/** Stand-in for an ExoPlayer source holder whose releasable is released (library internal merged into BundleRestoreHelper). */
public class ReleasableHolder {
    public Releasable releasable;

    /** Stand-in for the held object's type. */
    public interface Releasable {
        void release();
    }
}
