package x1;

/** Stand-in for ExoPlayer's HLS media period (library internal merged into MultiCallbackAdapter). */
public class l_2 {
    public int z;
    public r_2[] B;
    public s1.g0_2 A_3;
    public Callback y;

    /** Stand-in for the period's callback. */
    public interface Callback {
        void i(l_2 period);

        void r(l_2 period);
    }
}
