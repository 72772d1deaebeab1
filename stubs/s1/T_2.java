package s1;

/** Stand-in for an ExoPlayer source holder whose b is released (library internal merged into BundleRestoreHelper). */
public class T_2 {
    public Releasable b;

    /** Stand-in for the held object's type. */
    public interface Releasable {
        void release();
    }
}
