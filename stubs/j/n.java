package j;

/** Stand-in for AppCompat's menu builder (library internal merged into MultiCallbackAdapter). */
public class n {

    public n k() {
        return this;
    }

    public void c(boolean closeAllMenus) {
    }
}
