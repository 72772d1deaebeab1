package u2;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Guava's multimap builder with keys (library internal merged into MultiCallbackAdapter). */
public class q_2 {

    public Map f() {
        return new HashMap();
    }
}
