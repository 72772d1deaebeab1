package menu;

/** Stand-in for AppCompat's menu item hover listener (library internal merged into MultiCallbackAdapter). */
public interface MenuItemHoverListener {
    void onItemHoverExit(MenuBuilder menu, MenuItemImpl item);

    void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item);
}
