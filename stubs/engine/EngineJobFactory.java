package engine;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

/** Stand-in for Glide's engine job factory (library internal merged into MultiCallbackAdapter). */
public class EngineJobFactory {
    public GlideExecutor diskCacheExecutor;
    public GlideExecutor sourceExecutor;
    public GlideExecutor sourceUnlimitedExecutor;
    public GlideExecutor animationExecutor;
    public EngineJobListener engineJobListener;
    public EngineJobListener resourceListener;
    public Pools.Pool pool;
}
