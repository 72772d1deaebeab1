package u2;

/** Stand-in for Guava's multimap builder entry point (library internal merged into MultiCallbackAdapter). */
public final class u_2 {

    public static q_2 a() {
        return new q_2();
    }
}
