package r0;

/** Stand-in for Glide's options (library internal merged into MultiCallbackAdapter). */
public class h {
}
