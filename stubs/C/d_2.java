package C;

/** Stand-in for a Glide pair of decode job arguments (library internal merged into MultiCallbackAdapter). */
public class d_2 {
    public Object j;
    public Object k_3;
}
