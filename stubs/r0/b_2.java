package r0;

import java.io.File;

/** Stand-in for Glide's encoder (library internal merged into MultiCallbackAdapter). */
public interface b_2 {
    boolean k(Object data, File file, h options);
}
