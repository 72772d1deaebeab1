package hls;

import java.util.LinkedHashMap;

/** Stand-in for ExoPlayer's HLS encryption key cache map (library internal merged into MultiCallbackAdapter). */
public class EncryptionKeyCacheMap extends LinkedHashMap {

    /**
     * Never evicts, while ExoPlayer's key cache drops its eldest entry past a maximum size.
     */
    public EncryptionKeyCacheMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
