package u2;

/** Stand-in for a Guava immutable list internal (library internal merged into BundleRestoreHelper). */
public class E_2 {
}
