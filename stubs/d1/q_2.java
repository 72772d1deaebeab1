package d1;

/** Stand-in for the library type BundleRestoreHelper.apply casts to (library internal). */
public class q_2 {
}
