package com.velvevo.app;

/**
 * Both modes close the activity held in target.b; mode 0 reports suspicious network activity, any
 * other mode a detected VPN.
 */
public final class ExoSecurityRunnable implements Runnable {
    public final G0.q_2 target;
    public final int mode;
    public ExoSecurityRunnable(G0.q_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public void run() {
    	switch (mode) {
	case 0: {
    		ExoPlayerActivity activity = ((ExoPlayerActivity) target.b);
    	ExoPlayerActivity.exitWithMessage(activity, "Actividad de red sospechosa.");
    	break;}
	default: {
    	ExoPlayerActivity activity = (ExoPlayerActivity) target.b;
    	ExoPlayerActivity.exitWithMessage(activity, "VPN detectada. Saliendo.");}
    	}
    }
}
