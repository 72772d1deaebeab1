/*
 * Bundleable lacks toBundle(), which ExoPlayer's interface declares.
 */
package source;

import android.os.Bundle;

/** Stand-in for ExoPlayer's Bundleable and its Creator (library internals merged into BundleRestoreHelper). */
public interface Bundleable {

    interface Creator {
        Bundleable fromBundle(Bundle bundle);
    }
}
