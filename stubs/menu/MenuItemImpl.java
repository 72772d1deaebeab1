package menu;

/** Stand-in for AppCompat's menu item (library internal merged into MultiCallbackAdapter). */
public class MenuItemImpl {
}
