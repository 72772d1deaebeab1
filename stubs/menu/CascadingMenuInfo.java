package menu;

/** Stand-in for AppCompat's cascading menu info (library internal merged into MultiCallbackAdapter). */
public class CascadingMenuInfo {
    public MenuBuilder menu;
}
