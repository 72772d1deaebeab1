package G0;

import android.app.Activity;
import android.text.TextUtils;

import com.velvevo.app.ExoSecurityRunnable;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * ExoPlayerActivity's network check (b = the activity): a VPN interface that is up closes the
 * player (ExoSecurityRunnable 1), and so does traffic sent through a proxy (ExoSecurityRunnable 0).
 */
public final class q_2 implements Runnable {
    public final Activity b;

    public q_2(Activity b) {
        this.b = b;
    }

    @Override
    public void run() {
        if (isVpnUp()) {
            b.runOnUiThread(new ExoSecurityRunnable(this, 1));
        } else if (!TextUtils.isEmpty(System.getProperty("http.proxyHost"))) {
            b.runOnUiThread(new ExoSecurityRunnable(this, 0));
        }
    }

    private static boolean isVpnUp() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = network.getName();
                if (network.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
