package O0;

/** Stand-in for Glide's factory pool factory (library internal merged into MultiCallbackAdapter). */
public interface a_2 {
    Object q();
}
