package dash;

/** Stand-in for ExoPlayer's DASH ranged uri (library internal merged into MultiCallbackAdapter). */
public class RangedUri {
}
