/*
 * Two bare fields with no multimap operations.
 */
package collect;

import java.util.Map;

/** Stand-in for Guava's custom list multimap (library internal merged into MultiCallbackAdapter). */
public class CustomListMultimap {
    public Map map;
    public ArrayListSupplier factory;
}
