package model;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/** Stand-in for Glide's model loader factory (library internal merged into MultiCallbackAdapter). */
public interface ModelLoaderFactory {
    ModelLoader build(MultiModelLoaderFactory multiFactory);
}
