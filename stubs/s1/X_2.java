package s1;

/** Stand-in for ExoPlayer's sequenceable loader callback (library internal merged into MultiCallbackAdapter). */
public interface X_2 {
    void r(Y_2 source);
}
