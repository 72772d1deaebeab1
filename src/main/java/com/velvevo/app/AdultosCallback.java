/*
 * Adapter that lets an AdultosActivity receive two callbacks through one object: a selected
 * channel item opens the player, and a completed Task is handed to onRemoteConfigFetched.
 */
package com.velvevo.app;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class AdultosCallback implements ChannelItemListener, OnCompleteListener {
    public final AdultosActivity activity;

    public AdultosCallback(AdultosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelItemSelected(ChannelItem item) {
        AdultosActivity.openPlayer(activity, item);
    }

    @Override
    public void onComplete(Task task) {
        AdultosActivity.onRemoteConfigFetched(activity, task);
    }
}
