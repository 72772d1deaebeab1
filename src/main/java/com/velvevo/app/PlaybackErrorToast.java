/*
 * ExoPlayer listener that shows a long toast with the playback error message over an
 * AdultPlayerActivity whenever the player reports an error.
 */
package com.velvevo.app;

import android.widget.Toast;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

public final class PlaybackErrorToast implements Player.Listener {
    public final int variant;
    public final AdultPlayerActivity activity;

    public PlaybackErrorToast(AdultPlayerActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override public final void onPlayerError(PlaybackException error) {
        // Both variants build the same toast, so the variant value does not change what the user
        // sees.
        switch (variant) {
            case 0:
                Toast.makeText(activity, "Error de reproducción: " + error.getMessage(), Toast.LENGTH_LONG).show();
                return;
            default:
                Toast.makeText(activity, "Error de reproducción: " + error.getMessage(), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
