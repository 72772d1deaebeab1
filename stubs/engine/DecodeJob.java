package engine;

import androidx.core.util.Pools;

/** Stand-in for Glide's decode job (library internal merged into MultiCallbackAdapter). */
public class DecodeJob {

    /**
     * Keeps neither argument, while Glide's job stores both.
     */
    public DecodeJob(DiskCacheProvider diskCacheProvider, Pools.Pool pool) {
    }
}
