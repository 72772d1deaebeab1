package j;

import android.os.Handler;

import java.util.ArrayList;

/** Stand-in for AppCompat's cascading menu popup (library internal merged into MultiCallbackAdapter). */
public class h {
    public Handler n;
    public final ArrayList p = new ArrayList();
}
