package x0;

/** Stand-in for Glide's model loader (library internal merged into MultiCallbackAdapter). */
public interface q_2 {
}
