package collect;

/** Stand-in for Guava's list supplier (library internal merged into MultiCallbackAdapter). */
public class ArrayListSupplier {
}
