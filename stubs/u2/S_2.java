package u2;

/** Stand-in for Guava's list supplier (library internal merged into MultiCallbackAdapter). */
public class S_2 {
}
