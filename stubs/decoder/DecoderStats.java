package decoder;

/** Stand-in for ExoPlayer's decoder counters (library internal merged into ActionRunnable 4 and 7). */
public class DecoderStats {
}
