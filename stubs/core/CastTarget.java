package core;

/** Stand-in for the library type BundleRestoreHelper.apply casts to (library internal). */
public class CastTarget {
}
