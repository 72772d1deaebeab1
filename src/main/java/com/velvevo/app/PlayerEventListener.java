/*
 * Turns ExoPlayer state changes and errors into UI work on a Player2 activity. Each event is
 * posted through runOnUiThread as a runnable carrying this listener, so the handlers can reach the
 * activity through it.
 */
package com.velvevo.app;

import android.util.Log;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import app.runnable.ActionRunnable;

public final class PlayerEventListener implements Player.Listener {
	public final  Player2 player;

	public PlayerEventListener(Player2 owner) {
		player = owner;
	}

	@Override
	public void onPlaybackStateChanged(int state) {
		Player2 activity = player;
	// The values 2, 3 and 4 are Player.STATE_BUFFERING, STATE_READY and STATE_ENDED. STATE_IDLE
	// (1) and any other value post nothing.
	switch (state) {
	case 2: {
			activity.runOnUiThread(new PlayerStateRunnable(this, 0));
		break;}
	case 3: {
		activity.runOnUiThread(new PlayerStateRunnable(this, 1));
		break;}
	case 4: {
		activity.runOnUiThread(new PlayerStateRunnable(this, 2));}
}
	}

	@Override
	public void onPlayerError(PlaybackException error) {
		Log.e("Player2", "Error del reproductor: " + error.getMessage());
		PlayerEventListener listener = this;
		// The error object travels in the runnable, and the activity is reached through this
		// listener.
		ActionRunnable action = new ActionRunnable(listener, error, 24);
		Player2 activity = player;
		activity.runOnUiThread(action);
	}
}
