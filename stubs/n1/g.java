package n1;

/** Stand-in for ExoPlayer's ID3 frame predicate (library internal merged into BundleRestoreHelper). */
public interface g {
    boolean a(int majorVersion, int id0, int id1, int id2, int id3);
}
