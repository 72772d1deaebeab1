package menu;

/** Stand-in for AppCompat's sub menu builder (library internal merged into MultiCallbackAdapter). */
public class SubMenuBuilder extends MenuBuilder {
    public MenuBuilder parentMenu;
    public MenuItemImpl item;
}
