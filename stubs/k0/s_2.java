package k0;

/** Stand-in for the listener handed to k0.q_2 (library internal merged into BundleRestoreHelper). */
public interface s_2 {
}
