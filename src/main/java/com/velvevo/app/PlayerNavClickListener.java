package com.velvevo.app;

import android.view.View;

/**
 * Mode 0 steps to the next channel; any other mode steps to the previous one.
 */
public final class PlayerNavClickListener implements View.OnClickListener {

	public final PlayerActivity activity;
	public final int mode;
	public PlayerNavClickListener(PlayerActivity owner, int mode) {
		this.mode = mode;
		this.activity = owner;
	}
	@Override
	public void onClick(View v) {
		PlayerActivity r1 = activity;
		switch (mode) {
	case 0: {
		int i1 = r1.currentIndex + 1;
		// At either end the index stays put with no wrap-around, but the channel info still shows.
		if (i1 >= 0 && i1 < r1.channels.size()) {
			r1.currentIndex = i1;
			r1.pendingIndex = i1;
			r1.playCurrentChannel();
		}
		r1.showChannelInfo();
		break;}
	default: {
		int i1 = r1.currentIndex - 1;
		if (i1 >= 0 && i1 < r1.channels.size()) {
			r1.currentIndex = i1;
			r1.pendingIndex = i1;
			r1.playCurrentChannel();
		}
		r1.showChannelInfo();}
	}
	}
}
