package u2;

/** Stand-in for a Guava immutable list internal (library internal merged into BundleRestoreHelper). */
public final class G {
    public static final E_2 j = new E_2();
}
