package x0;

/** Stand-in for Glide's multi model loader factory (library internal merged into MultiCallbackAdapter). */
public class w_2 {
}
