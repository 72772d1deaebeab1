package source;

/** Stand-in for ExoPlayer's media period id (library internal merged into ActionRunnable 1). */
public class MediaIdHolder {
    public Object periodUid;

    public boolean isAd() {
        return false;
    }
}
