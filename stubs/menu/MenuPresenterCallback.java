package menu;

/** Stand-in for AppCompat's menu presenter callback (library internal merged into MultiCallbackAdapter). */
public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder menu);
}
