package u2;

/** Stand-in for Guava's empty regular immutable list (library internal merged into BundleRestoreHelper). */
public final class W_2 {
    public static final B m = new B();
}
