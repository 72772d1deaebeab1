package x0;

/** Stand-in for Glide's model cache (library internal merged into MultiCallbackAdapter). */
public class n {

    public n(long size) {
    }
}
