/*
 * Runs one PlayerActivity action chosen by mode. The actions add the current channel to
 * favourites, hide the popup, the info panel, the channel info or an animated view, switch to a
 * pending channel, or close every activity and end the process.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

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
	    switch ( mode) {
	case 0: {
			int index = activity.currentIndex;
		// The index is checked against both ends of the channel list, so an out-of-range index
		// adds nothing and shows no toast.
		if(index >= 0){
			ArrayList<ChannelItem> channels = activity.channels;
			if(index < channels.size()){
				FavoritesManager.addFavorite(activity, channels.get(activity.currentIndex));
				Toast.makeText(activity, "Canal agregado a favoritos", Toast.LENGTH_SHORT).show();
			}
		}
		// The flag is set even when no favourite was added.
		activity.favoriteHandled = true;
		break;}
	case 1: {
			View popupView = activity.popupView;
		if(popupView != null){
			popupView.setVisibility(View.GONE);
		}
		break;}
	case 2: {
		int pendingIndex = activity.pendingIndex;
		// Playback restarts only when the pending index differs from the current one, so a
		// repeated post does nothing.
		if(pendingIndex != activity.currentIndex){
			activity.currentIndex = pendingIndex;
			activity.playCurrentChannel();
		}
		break;}
	case 3: {
		// finishAffinity closes the task's activities first, then System.exit(0) ends the whole
		// process.
		activity.finishAffinity();
		System.exit(0);
		break;}
	case 4: {
		activity.infoPanel.setVisibility(View.GONE);
		break;}
	case 5: {
	    activity.hideChannelInfo();
		break;}
	default: {
		View animatedView = activity.animatedView;
		if(animatedView != null){
			animatedView.clearAnimation();
			activity.animatedView.setVisibility(View.GONE);
		}
		}
	}
	}
}
