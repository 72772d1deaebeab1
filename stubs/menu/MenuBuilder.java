package menu;

/** Stand-in for AppCompat's menu builder (library internal merged into MultiCallbackAdapter). */
public class MenuBuilder {

    public MenuBuilder getRootMenu() {
        // A SubMenuBuilder also gives itself here, while AppCompat's sub menu gives its parent's
        // root.
        return this;
    }

    public void close(boolean closeAllMenus) {
    }
}
