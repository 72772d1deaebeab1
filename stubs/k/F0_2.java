package k;

/** Stand-in for AppCompat's menu item hover listener (library internal merged into MultiCallbackAdapter). */
public interface F0_2 {
    void m(j.n menu, j.p_2 item);

    void w(j.n menu, j.p_2 item);
}
