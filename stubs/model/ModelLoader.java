package model;

/** Stand-in for Glide's model loader (library internal merged into MultiCallbackAdapter). */
public interface ModelLoader {
}
