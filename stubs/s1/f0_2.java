package s1;

/** Stand-in for ExoPlayer's track group (library internal merged into MultiCallbackAdapter and BundleRestoreHelper). */
public class f0_2 implements P0.g {
    public static final String n = "n";
    public static final String o = "o";
    public static P0.f_2 p = bundle -> new f0_2("");

    public f0_2(String id, P0.S_2... formats) {
    }
}
