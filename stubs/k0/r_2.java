package k0;

/** Stand-in for a library event dispatch (library internal merged into BundleRestoreHelper). */
public interface r_2 {
    void b(q_2 q, s_2 listener);
}
