package u2;

import java.util.Map;

/** Stand-in for Guava's custom list multimap (library internal merged into MultiCallbackAdapter). */
public class T_2 {
    public Map l;
    public S_2 n;
}
