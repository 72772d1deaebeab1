package surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for ExoPlayer's spherical GL surface view (library internal merged into ActionRunnable 8). */
public class SurfaceTextureOwner {
    public SurfaceTexture texture;
    public Surface surface;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
