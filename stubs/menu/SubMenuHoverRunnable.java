package menu;

/** Stand-in for AppCompat's delayed menu hover action (library internal merged into MultiCallbackAdapter). */
public class SubMenuHoverRunnable implements Runnable {

    public SubMenuHoverRunnable(MenuItemHoverListener listener, CascadingMenuInfo nextInfo, MenuItemImpl item, MenuBuilder menu) {
    }

    @Override
    public void run() {
    }
}
