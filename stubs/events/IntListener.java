package events;

/** Stand-in for a library int listener (library internal merged into ActionRunnable 3). */
public interface IntListener {
    void onValue(int value);
}
