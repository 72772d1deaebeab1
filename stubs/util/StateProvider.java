package util;

/** Stand-in for a library state source (library internal merged into ActionRunnable 3). */
public interface StateProvider {
    int getState();
}
