package t0;

/** Stand-in for Glide's decode job (library internal merged into MultiCallbackAdapter). */
public class i_2 {

    public i_2(N0.h diskCacheProvider, A0.A_2 pool) {
    }
}
