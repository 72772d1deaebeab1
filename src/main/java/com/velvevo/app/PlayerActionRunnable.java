package com.velvevo.app;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Each mode performs one action on the activity; negatives and modes above 5 stop the animated
 * view.
 */
public final class PlayerActionRunnable implements Runnable {
	public final int mode;
	public final PlayerActivity activity;
	public PlayerActionRunnable(PlayerActivity owner, int mode) {
		super();
		this.mode = mode;
		this.activity = owner;
	}
	@Override
	public void run() {
		PlayerActivity activity1 = activity;
	    switch ( mode) {
	case 0: {
			int i0 = activity1.currentIndex;
		// The channel is added only when currentIndex is in range, but favoriteHandled is set
		// either way.
		if(i0 >= 0){
			ArrayList a0 = activity1.channels;
			if(i0 < a0.size()){
				Object obj = a0.get(activity1.currentIndex);
				FavoritesManager.addFavorite(activity1, (ChannelItem) obj);
				Toast.makeText(activity1, "Canal agregado a favoritos",0).show();
			}
		}
		activity1.favoriteHandled = true;
		break;}
	case 1: {
			View v0 = activity1.popupView;
		if(v0 != null){
			v0.setVisibility(View.GONE);
		}
		break;}
	case 2: {
		int r0 = activity1.pendingIndex;
		// Switches only when pendingIndex differs, so an unchanged choice does not restart
		// playback.
		if(r0 != activity1.currentIndex){
			activity1.currentIndex = r0;
			activity1.playCurrentChannel();
		}
		break;}
	case 3: {
		activity1.finishAffinity();
		// Every activity in the task is closed before the process exits; the break after it is not
		// reached.
		System.exit(0);
		break;}
	case 4: {
		activity1.infoPanel.setVisibility(View.GONE);
		break;}
	case 5: {
	    activity1.hideChannelInfo();
		break;}
	default: {
		View v3 = activity1.animatedView;
		if(v3 != null){
			v3.clearAnimation();
			activity1.animatedView.setVisibility(View.GONE);
		}
		}
	}
	}
}
