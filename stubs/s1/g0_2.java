package s1;

/** Stand-in for ExoPlayer's track group array (library internal merged into MultiCallbackAdapter and BundleRestoreHelper). */
public class g0_2 implements P0.g {
    public static final String m = "m";

    public final int i;
    private final f0_2[] groups;

    public g0_2(f0_2... groups) {
        this.groups = groups;
        this.i = groups.length;
    }

    public f0_2 a(int index) {
        return groups[index];
    }
}
