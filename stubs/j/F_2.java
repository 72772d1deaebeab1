package j;

/** Stand-in for AppCompat's sub menu builder (library internal merged into MultiCallbackAdapter). */
public class F_2 extends n {
    public n H;
    public p_2 I;
}
