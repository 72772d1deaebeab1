/*
 * Dispatches one step of SplashActivity's startup sequence chosen by mode, so each step can be
 * posted as its own Runnable.
 */
package com.velvevo.app;

public final class SplashStepRunnable implements Runnable {
	public final SplashActivity activity;
	public final int mode;
	public SplashStepRunnable(SplashActivity owner, int mode) {
		this.mode = mode;
		this.activity = owner;
	}
	@Override
	public void run() {
		switch (mode) {
	case 0: {
			SplashActivity.callRunAnimationSetup(activity);
		break;}
	case 1: {
			SplashActivity.callSetupLogoAndPost(activity);
		break;}
	case 2: {
			SplashActivity.callFadeCredits(activity);
		break;}
	case 3: {
			SplashActivity.callNavigateIfUnchecked(activity);
		break;}
	case 4: {
			SplashActivity.callCheckForUpdate(activity);
		break;}
	// Modes 0 to 4 each run a single step; every other mode starts the animations.
	default: {
			SplashActivity.callStartAnimations(activity); }
	}
	}
}
