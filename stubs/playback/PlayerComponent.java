package playback;

/** Stand-in for ExoPlayer's player component listener (library internal merged into ActionRunnable and FocusRunnable). */
public class PlayerComponent {
    public PlayerCore player;
}
