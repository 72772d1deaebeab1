/*
 * Reacts to playback events for one of two player activities, chosen by mode. When playback starts
 * it hides that activity's loading indicator, and on an error it logs the message and its cause.
 */
package com.velvevo.app;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

public final class PlayerErrorListener implements Player.Listener {
	public final AppCompatActivity owner;
	public final int mode;
	public PlayerErrorListener(AppCompatActivity owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}
	@Override
	public void onIsPlayingChanged(boolean isPlaying) {
		// Mode 0 expects an ExoPlayerActivity owner and any other mode a FullScreenPlayerActivity
		// owner. A mismatch throws ClassCastException once playback starts.
		switch (mode) {
	case 0: {
			// The indicator is hidden only when the flag is true.
			if(isPlaying){
				ExoPlayerActivity activity = (ExoPlayerActivity) owner;
				if(ExoPlayerActivity.getLoadingIndicator(activity) != null){
					ExoPlayerActivity.getLoadingIndicator(activity).setVisibility(View.GONE);
				}
			}
		break;}
	default: {
			if(isPlaying){
				FullScreenPlayerActivity activity = (FullScreenPlayerActivity) owner;
				// Unlike mode 0, this branch does not null-check the indicator before hiding it.
				FullScreenPlayerActivity.getLoadingIndicator(activity).setVisibility(View.GONE);
			}}
	}
	}
	@Override
	public void onPlayerError(PlaybackException e) {
		switch (mode) {
	case 0: {
		Log.e("VelvevoPlay", "ExoPlayerActivity ERROR: " + e.getMessage());
		Throwable cause = e.getCause();
		// The cause is logged even when null, and its message is logged only when a cause exists.
		Log.e("VelvevoPlay", "ExoPlayerActivity cause: " + cause);
		if(cause != null){
			Log.e("VelvevoPlay", "ExoPlayerActivity cause message: " + cause.getMessage());
		}
		break;}
	default:
		Log.e("VelvevoPlay", "FullScreenPlayerActivity ERROR: " + e.getMessage());
		Throwable cause = e.getCause();
		if(cause != null){
			Log.e("VelvevoPlay", "FullScreenPlayerActivity cause: " + cause.getMessage());
		} }
	}
}
