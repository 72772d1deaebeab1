package source;

import android.os.Bundle;

import com.google.common.collect.ImmutableList;

import java.util.List;

/** Stand-in for ExoPlayer's bundleable list helper (library internal merged into BundleRestoreHelper). */
public final class BundleableUtil {

    public static ImmutableList<Bundleable> fromBundleList(Bundleable.Creator creator, List<Bundle> bundles) {
        ImmutableList.Builder<Bundleable> list = ImmutableList.builder();
        for (Bundle bundle : bundles) {
            list.add(creator.fromBundle(bundle));
        }
        return list.build();
    }
}
