package engine;

/** Stand-in for Glide's disk cache provider (library internal merged into MultiCallbackAdapter). */
public class DiskCacheProvider {
}
