package u2;

import java.util.ArrayList;

/** Stand-in for Guava's ImmutableList (library internal merged into BundleRestoreHelper). */
public class B extends ArrayList<Object> {
}
