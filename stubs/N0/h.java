package N0;

/** Stand-in for Glide's disk cache provider (library internal merged into MultiCallbackAdapter). */
public class h {
}
