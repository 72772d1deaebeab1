package core;

/** Stand-in for a library marker interface (library internal merged into BundleRestoreHelper). */
public interface Marker {
}
