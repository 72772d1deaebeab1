/*
 * Click handler for MiniPlayerMovies that passes the clicked view to a static method: variant 0
 * goes to onToggleClick and any other variant to onActionClick, so one class serves two buttons.
 */
package com.velvevo.app;

import android.view.View;

public final class PlayerClickListener implements View.OnClickListener {
    public final int variant;
    public final MiniPlayerMovies player;

    public PlayerClickListener(MiniPlayerMovies player, int variant) {
        this.variant = variant;
        this.player = player;
    }

    @Override public final void onClick(View v) {
        switch (variant) {
            case 0:
                MiniPlayerMovies.onToggleClick(player, v);
                return;
            default:
                MiniPlayerMovies.onActionClick(player, v);
                return;
        }
    }
}
