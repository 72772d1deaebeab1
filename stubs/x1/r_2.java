package x1;

/** Stand-in for ExoPlayer's HLS sample stream wrapper (library internal merged into MultiCallbackAdapter). */
public class r_2 {
    public s1.g0_2 Q;

    public void d() {
    }
}
