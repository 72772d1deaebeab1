package x0;

/** Stand-in for a Glide model cache (library internal merged into MultiCallbackAdapter). */
public class y_2 {

    public y_2(int size) {
    }
}
