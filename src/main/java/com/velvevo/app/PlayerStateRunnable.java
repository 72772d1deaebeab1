/*
 * Runs on the UI thread for PlayerEventListener. It shows the loading view while buffering (mode
 * 0) and hides it when ready (mode 1). For any other mode it handles the end of playback by
 * showing a toast, releasing the player and finishing the activity.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlayer;

public final class PlayerStateRunnable implements Runnable {
	public final int mode;
	public final PlayerEventListener player;
	public PlayerStateRunnable(PlayerEventListener owner, int mode) {
		this.mode = mode;
		this.player = owner;
	}


	@Override
	public void run() {
		PlayerEventListener pl = player;
		switch (mode) {
			case 0: {
				pl.player.loadingView.setVisibility(View.VISIBLE);
				break;}
			case 1: {
				pl.player.loadingView.setVisibility(View.GONE);
				break;}
			default: {
				Player2 activity = pl.player;
				Toast.makeText(activity, "Reproducción terminada", Toast.LENGTH_SHORT).show();
				ExoPlayer exoPlayer = activity.exoPlayer;
				// Setting the field to null after release means a second run skips the release.
				if (exoPlayer  != null) {
					exoPlayer.release();
					activity.exoPlayer  = null;
				}
				activity.finish();  }
		}
	}
}
