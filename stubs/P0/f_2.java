package P0;

import android.os.Bundle;

/** Stand-in for ExoPlayer's Bundleable.Creator (library internal merged into BundleRestoreHelper). */
public interface f_2 {
    g c(Bundle bundle);
}
