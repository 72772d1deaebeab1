package v1;

/** Stand-in for ExoPlayer's DASH segment index (library internal merged into MultiCallbackAdapter). */
public interface h {
    boolean A();

    long C();

    long H(long periodDurationUs);

    long I(long periodDurationUs, long nowUnixTimeUs);

    long b(long segmentNum);

    long d(long timeUs, long periodDurationUs);

    long h(long segmentNum, long periodDurationUs);

    long n(long periodDurationUs, long nowUnixTimeUs);

    long s(long periodDurationUs, long nowUnixTimeUs);

    w1.j_2 t(long segmentNum);
}
