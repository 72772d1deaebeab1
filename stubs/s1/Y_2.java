package s1;

/** Stand-in for ExoPlayer's sequenceable loader (library internal merged into MultiCallbackAdapter). */
public interface Y_2 {
    long D();

    long o();

    boolean M(long positionUs);

    boolean e();

    void O(long positionUs);
}
