package t2;

/** Stand-in for a library function (library internal merged into BundleRestoreHelper). */
public interface e_2 {
    Object apply(Object input);
}
