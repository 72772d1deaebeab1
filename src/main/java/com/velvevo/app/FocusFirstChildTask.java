/*
 * Posting the task lets it run after the pending layout, when the RecyclerView has attached
 * children. It then focuses child 0, the first attached view, and does nothing for an empty row.
 */
package com.velvevo.app;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted after a row is filled: focuses the row's first attached child, if there is one.
 */
public final class FocusFirstChildTask implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;

    public FocusFirstChildTask(RecyclerView recyclerView, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        if (recyclerView.getChildCount() > 0) {
            recyclerView.getChildAt(0).requestFocus();
        }
    }
}
