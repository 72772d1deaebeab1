package menu;

import android.os.Handler;

import java.util.ArrayList;

/** Stand-in for AppCompat's cascading menu popup (library internal merged into MultiCallbackAdapter). */
public class CascadingMenuPopup {
    public Handler subMenuHoverHandler;
    public final ArrayList<CascadingMenuInfo> showingMenus = new ArrayList<>();
}
