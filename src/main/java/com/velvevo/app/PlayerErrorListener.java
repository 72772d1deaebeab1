package com.velvevo.app;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * Mode 0 expects owner to be an ExoPlayerActivity, any other mode a FullScreenPlayerActivity; a
 * mismatch throws ClassCastException.
 */
public final class PlayerErrorListener implements Player.Listener {
	public final AppCompatActivity owner;
	public final int mode;
	public PlayerErrorListener(AppCompatActivity owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}
	@Override
	public void onIsPlayingChanged(boolean isPlaying) {
		switch (mode) {
	case 0: {
			// The indicator is hidden only when the flag is true.
			if(isPlaying){
				ExoPlayerActivity e0 = (ExoPlayerActivity) owner;
				if(ExoPlayerActivity.getLoadingIndicator(e0) != null){
					ExoPlayerActivity.getLoadingIndicator(e0).setVisibility(View.GONE);
				}
			}
		break;}
	default: {
			if(isPlaying){
				FullScreenPlayerActivity e0 = (FullScreenPlayerActivity) owner;
				FullScreenPlayerActivity.getLoadingIndicator(e0).setVisibility(View.GONE);
			}}
	}
	}
	@Override
	public void onPlayerError(PlaybackException e) {
		switch (mode) {
	case 0: {
			String s1 = e.getMessage();
		Log.e("VelvevoPlay", "ExoPlayerActivity ERROR: " + s1);
		Throwable c = e.getCause();
		// A missing cause is logged as the text "null".
		String c2 = (c  != null) ? c.toString() : "null";
		Log.e("VelvevoPlay", "ExoPlayerActivity cause: " + c2);
		Throwable c3 = e.getCause();
		if(c3 != null){
			Log.e("VelvevoPlay", "ExoPlayerActivity cause message: " + c3.getMessage());
		}
		break;}
	default: String msg = e.getMessage();
		Log.e("VelvevoPlay", "FullScreenPlayerActivity ERROR: " + msg);
		Throwable cause = e.getCause();
		if(cause != null){
			Log.e("VelvevoPlay", "FullScreenPlayerActivity cause: " + cause.getMessage());
		} }
	}
}
