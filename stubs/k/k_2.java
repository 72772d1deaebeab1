package k;

/** Stand-in for AppCompat's action menu presenter (library internal merged into MultiCallbackAdapter). */
public class k_2 {
    public j.y_2 m;
    public j.n k;
}
