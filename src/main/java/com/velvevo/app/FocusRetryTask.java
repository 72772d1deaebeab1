/*
 * Tries to focus one row of the activity's category list. If the position is NO_ID or the row has
 * no view, it instead posts a kind-0 PlayerRunnable on the channel list, which focuses the channel
 * at retryPosition.
 */
package com.velvevo.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusRetryTask implements Runnable {

    public final PlayerActivity activity;

    public final int itemPosition;

    public final int retryPosition;

    @Override
    public final void run() {

        // NO_ID is the long -1, so an unset int position of -1 matches it after widening.
        if (this.itemPosition != RecyclerView.NO_ID) {
            View view = this.activity.categoryRecycler.getLayoutManager()
                    .findViewByPosition(this.itemPosition);
            // findViewByPosition returns null for a row that is not laid out, which is why the
            // channel-list fallback exists.
            if (view != null)
                view.requestFocus();
            else
                this.activity.channelRecycler.post(new PlayerRunnable(this.activity, this.retryPosition, 0));
        } else {
            this.activity.channelRecycler.post(new PlayerRunnable(this.activity, this.retryPosition, 0));
        }
    }
    public FocusRetryTask(PlayerActivity activity,int itemPosition,int retryPosition) {

        this.activity = activity;
        this.itemPosition = itemPosition;
        this.retryPosition = retryPosition;

    }
}
