/*
 * Runs on the caller's thread and posts at most one ExoSecurityRunnable back to the UI thread. The
 * VPN test goes first, and the proxy property is read only when no VPN is found.
 */
package com.velvevo.app;

import android.app.Activity;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * ExoPlayerActivity's network check: a VPN interface that is up closes the player
 * (ExoSecurityRunnable 1), and so does traffic sent through a proxy (ExoSecurityRunnable 0).
 */
public final class ExoSecurityCheck implements Runnable {
    public final Activity activity;

    public ExoSecurityCheck(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (isVpnUp()) {
            activity.runOnUiThread(new ExoSecurityRunnable(this, 1));
        } else if (!TextUtils.isEmpty(System.getProperty("http.proxyHost"))) {
            activity.runOnUiThread(new ExoSecurityRunnable(this, 0));
        }
    }

    private static boolean isVpnUp() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = network.getName();
                // Only interfaces that are up count, so an inactive tun or ppp interface lets
                // playback go ahead.
                if (network.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no up tun or ppp interface exists. It is also reached after any failure
        // while listing interfaces, such as a null enumeration that Collections.list rejects.
        return false;
    }
}
