package com.velvevo.app;

/**
 * Both modes close the activity held in target.activity; mode 0 reports suspicious network
 * activity, any other mode a detected VPN.
 */
public final class ExoSecurityRunnable implements Runnable {
    public final ExoSecurityCheck target;
    public final int mode;
    public ExoSecurityRunnable(ExoSecurityCheck target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public void run() {
    	switch (mode) {
	case 0: {
    		ExoPlayerActivity activity = ((ExoPlayerActivity) target.activity);
    	ExoPlayerActivity.exitWithMessage(activity, "Actividad de red sospechosa.");
    	break;}
	default: {
    	ExoPlayerActivity activity = (ExoPlayerActivity) target.activity;
    	ExoPlayerActivity.exitWithMessage(activity, "VPN detectada. Saliendo.");}
    	}
    }
}
