package w1;

/** Stand-in for ExoPlayer's DASH ranged uri (library internal merged into MultiCallbackAdapter). */
public class j_2 {
}
