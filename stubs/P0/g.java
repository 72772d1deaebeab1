package P0;

/** Stand-in for ExoPlayer's Bundleable (library internal merged into BundleRestoreHelper). */
public interface g {
}
