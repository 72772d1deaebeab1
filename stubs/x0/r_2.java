package x0;

/** Stand-in for Glide's model loader factory (library internal merged into MultiCallbackAdapter). */
public interface r_2 {
    q_2 l(w_2 multiFactory);
}
