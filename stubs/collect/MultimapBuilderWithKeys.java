/*
 * createMap returns a plain HashMap of default size.
 */
package collect;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Guava's multimap builder with keys (library internal merged into MultiCallbackAdapter). */
public class MultimapBuilderWithKeys {

    public Map createMap() {
        return new HashMap();
    }
}
