/*
 * Forwards dialog clicks, with the stored EpisodeItemVertical, to one of two static handlers. Mode
 * 0 picks handleActionClick and any other mode picks handleAlternateActionClick.
 */
package com.velvevo.app;

import android.content.DialogInterface;

public final class EpisodeActionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * The instance passed as the first argument to whichever handler runs.
     */
    public final EpisodeItemVertical owner;

    public EpisodeActionClickListener(EpisodeItemVertical episodeItemVertical, int mode) {
        this.mode = mode;
        this.owner = episodeItemVertical;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                EpisodeItemVertical.handleActionClick(this.owner, dialogInterface, which);
                return;
            default:
                EpisodeItemVertical.handleAlternateActionClick(this.owner, dialogInterface, which);
                return;
        }
    }
}
