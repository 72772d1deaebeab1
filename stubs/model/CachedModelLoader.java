package model;

/** Stand-in for a Glide model loader built from a cache (library internal merged into MultiCallbackAdapter). */
public class CachedModelLoader implements ModelLoader {

    public CachedModelLoader(LoaderCache cache, int kind) {
    }
}
