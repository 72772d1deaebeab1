package playback;

/** Stand-in for ExoPlayer's player message (library internal merged into ActionRunnable 2). */
public class PlayerMessage {
    public Target target;
    public int type;
    public Object payload;

    public void markProcessed(boolean isDelivered) {
    }

    /** Stand-in for the message's target. */
    public interface Target {
        void handleMessage(int type, Object payload);
    }
}
