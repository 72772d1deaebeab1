/*
 * Forwards two unrelated events to static helpers of SeriesVertical, passing its owner each time;
 * it holds no other state.
 */
package com.velvevo.app;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * SeriesVertical's callback: the Remote Config fetch completing, and a click on a recommended page.
 */
public final class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
    public final SeriesVertical owner;

    public RemoteConfigCompleteListener(SeriesVertical owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Passes the task on as it is; success or failure is judged by the callee.
        SeriesVertical.callOnRemoteConfigFetched(owner, task);
    }

    public void onItemClick(SeriesItem item) {
        SeriesVertical.openSeries(owner, item);
    }
}
