package Q1;

import android.os.Bundle;

import java.util.List;

/** Stand-in for ExoPlayer's bundleable list helper (library internal merged into BundleRestoreHelper). */
public final class a_2 {

    public static u2.B x(P0.f_2 creator, List<Bundle> bundles) {
        u2.B list = new u2.B();
        for (Bundle bundle : bundles) {
            list.add(creator.c(bundle));
        }
        return list;
    }
}
