/*
 * Runs one of two player-screen actions by kind. Kind 0 focuses the channel row at position if it
 * has a view. Any other kind resolves the activity's stream URL through TelecentroPlaybackResolver
 * and passes the result to a PlaybackUiTask. The hop through runOnUiThread lets the resolve happen
 * on any thread while the UI task runs on the main thread.
 */
package com.velvevo.app;

import android.view.View;

import playback.PlaybackUiTask;

public final class PlayerRunnable implements Runnable {
    public final int kind;

    public final PlayerActivity activity;

    public final int position;

    @Override
    public final void run() {

        switch (this.kind) {
            case 0: {
                View v = this.activity.channelRecycler.getLayoutManager().findViewByPosition(position);
                // If the row is not laid out, the focus request is dropped with no retry.
                if (v != null)
                    v.requestFocus();
                return;
            }


            default: {
                PlayerActivity activity = this.activity;
                // streamUrl is read when the task runs, not when it is built, so a later change to
                // it is picked up.
                PlaybackInfo playbackInfo =
                        TelecentroPlaybackResolver.resolvePlaybackUrl(activity.streamUrl);

                activity.runOnUiThread(new PlaybackUiTask(
                        activity,
                        position,
                        playbackInfo,
                        3));

                return;
            }
        }
    }
    public PlayerRunnable(PlayerActivity activity,int position,int kind) {
        this.kind = kind;

        this.activity = activity;
        this.position = position;

    }
}
