package events;

/** Stand-in for a library callback whose methods do nothing here (library internal merged into MultiCallbackAdapter). */
public interface IgnoredCallback {
    void G(int value);

    void L(int type, float extra);

    void g(int index);
}
