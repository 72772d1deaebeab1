package j;

/** Stand-in for AppCompat's delayed menu hover action (library internal merged into MultiCallbackAdapter). */
public class f_2 implements Runnable {

    public f_2(k.F0_2 listener, g nextInfo, p_2 item, n menu) {
    }

    @Override
    public void run() {
    }
}
