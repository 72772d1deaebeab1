package engine;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

/** Stand-in for Glide's engine job (library internal merged into MultiCallbackAdapter). */
public class EngineJob {

    /**
     * Keeps none of its arguments, while Glide's job stores them.
     */
    public EngineJob(GlideExecutor diskCacheExecutor, GlideExecutor sourceExecutor, GlideExecutor sourceUnlimitedExecutor,
            GlideExecutor animationExecutor, EngineJobListener jobListener, EngineJobListener resourceListener, Pools.Pool pool) {
    }
}
