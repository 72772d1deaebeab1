package session;

import android.os.Looper;

import com.google.android.exoplayer2.Format;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for ExoPlayer's DRM session manager (library internal merged into ActionRunnable 9). */
public class SessionManager {
    public int refCount;
    public Looper looper;
    public final Set<SessionReference> references = new HashSet<>();

    public Object acquire(Looper playbackLooper, Object eventDispatcher, Format format, boolean shouldReleasePreacquiredSessionsBeforeRetrying) {
        // Always null, while ExoPlayer acquires a session for formats with DRM data.
        return null;
    }
}
