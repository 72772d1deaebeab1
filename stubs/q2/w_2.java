package q2;

/** Stand-in for a library marker interface (library internal merged into BundleRestoreHelper). */
public interface w_2 {
}
