package core;

/**
 * Stand-in for the library's media-source event dispatcher, merged into DeferredTask's default
 * kind: only the window index it is bound to is read.
 */
public class IndexedEntry {
    public int index;
}
