package k;

/** Stand-in for Glide's engine job factory parameters (library internal merged into MultiCallbackAdapter). */
public class f1_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
}
