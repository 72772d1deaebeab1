package session;

/** Stand-in for ExoPlayer's preacquired DRM session reference (library internal merged into ActionRunnable 9). */
public class SessionReference {
    public SessionManager manager;
    public boolean released;
    public Object session;
    public Object eventDispatcher;
}
