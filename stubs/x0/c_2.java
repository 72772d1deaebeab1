package x0;

/** Stand-in for a Glide model loader built from a cache (library internal merged into MultiCallbackAdapter). */
public class c_2 implements q_2 {

    public c_2(y_2 cache, int kind) {
    }
}
