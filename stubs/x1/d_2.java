package x1;

import java.util.LinkedHashMap;

/** Stand-in for ExoPlayer's HLS encryption key cache map (library internal merged into MultiCallbackAdapter). */
public class d_2 extends LinkedHashMap {

    public d_2(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
