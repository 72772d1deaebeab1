package t0;

import w0.e_2;

/** Stand-in for Glide's engine job (library internal merged into MultiCallbackAdapter). */
public class p_2 {
    public static Object E;

    public p_2(e_2 diskCacheExecutor, e_2 sourceExecutor, e_2 sourceUnlimitedExecutor, e_2 animationExecutor,
            l_2 jobListener, l_2 resourceListener, A0.A_2 pool) {
    }
}
