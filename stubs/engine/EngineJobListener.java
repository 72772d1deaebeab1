package engine;

/** Stand-in for Glide's engine job listener (library internal merged into MultiCallbackAdapter). */
public class EngineJobListener {
}
