/*
 * Offers only the no-argument hashKeys.
 */
package collect;

/** Stand-in for Guava's multimap builder entry point (library internal merged into MultiCallbackAdapter). */
public final class MultimapBuilder {

    public static MultimapBuilderWithKeys hashKeys() {
        return new MultimapBuilderWithKeys();
    }
}
