package w0;

/** Stand-in for Glide's executor (library internal merged into MultiCallbackAdapter). */
public class e_2 {
}
