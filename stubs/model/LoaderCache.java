package model;

/** Stand-in for a Glide model cache (library internal merged into MultiCallbackAdapter). */
public class LoaderCache {

    public LoaderCache(int size) {
    }
}
