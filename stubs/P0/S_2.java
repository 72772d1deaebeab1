package P0;

/** Stand-in for ExoPlayer's Format (library internal merged into BundleRestoreHelper). */
public class S_2 implements g {
    public static f_2 x0 = bundle -> new S_2();
}
