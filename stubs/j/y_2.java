package j;

/** Stand-in for AppCompat's menu presenter callback (library internal merged into MultiCallbackAdapter). */
public interface y_2 {
    void a(n menu, boolean allMenusAreClosing);

    boolean u(n menu);
}
