/*
 * Routes a dialog button click to a static handler chosen by mode. Mode 0 calls
 * EpisodeItemVertical.handleDialogClick, mode 1 calls EpisodeItemVertical.callDismissUpdateDialog,
 * and any other value calls LoginActivity.dismissDialog.
 */
package com.velvevo.app;

import android.content.DialogInterface;

public final class DialogChoiceClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction and checked again on every click.
     */
    public final int mode;

    public DialogChoiceClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                EpisodeItemVertical.handleDialogClick(dialogInterface, which);
                return;
            case 1:
                EpisodeItemVertical.callDismissUpdateDialog(dialogInterface, which);
                return;
            default:
                LoginActivity.dismissDialog(dialogInterface, which);
                return;
        }
    }
}
