package j;

/** Stand-in for AppCompat's cascading menu info (library internal merged into MultiCallbackAdapter). */
public class g {
    public n b;
}
