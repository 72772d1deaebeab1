package A0;

/** Stand-in for Glide's object pool (library internal merged into MultiCallbackAdapter). */
public class A_2 {
}
