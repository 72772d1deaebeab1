package engine;

import androidx.core.util.Pools;

/** Stand-in for Glide's decode job factory (library internal merged into MultiCallbackAdapter). */
public class DecodeJobFactory {
    public DiskCacheProvider diskCacheProvider;
    public Pools.Pool pool;
}
