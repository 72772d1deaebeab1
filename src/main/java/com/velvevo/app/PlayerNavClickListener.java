/*
 * Steps PlayerActivity one channel forward (mode 0) or back (any other mode). It plays the new
 * channel and then shows the channel info.
 */
package com.velvevo.app;

import android.view.View;

public final class PlayerNavClickListener implements View.OnClickListener {

	public final PlayerActivity activity;
	public final int mode;
	public PlayerNavClickListener(PlayerActivity owner, int mode) {
		this.mode = mode;
		this.activity = owner;
	}
	@Override
	public void onClick(View v) {
		switch (mode) {
	case 0: {
		// There is no wraparound: at either end the index stays unchanged and nothing new plays,
		// but the info is still shown.
		int index = activity.currentIndex + 1;
		if (index >= 0 && index < activity.channels.size()) {
			activity.currentIndex = index;
			activity.pendingIndex = index;
			activity.playCurrentChannel();
		}
		activity.showChannelInfo();
		break;}
	default: {
		int index = activity.currentIndex - 1;
		if (index >= 0 && index < activity.channels.size()) {
			activity.currentIndex = index;
			activity.pendingIndex = index;
			activity.playCurrentChannel();
		}
		activity.showChannelInfo();}
	}
	}
}
