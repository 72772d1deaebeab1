/*
 * Forwards dialog clicks to EpisodeItemVertical with a stored owner and a payload whose type
 * depends on mode. Mode 0 casts the payload to EditText for handleInputClick. Any other mode casts
 * it to String for handleValueClick.
 */
package com.velvevo.app;

import android.content.DialogInterface;
import android.widget.EditText;

public final class EpisodeInputClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final EpisodeItemVertical owner;
    /**
     * Must match the mode: an EditText for 0 and a String otherwise. A mismatch throws
     * ClassCastException in onClick.
     */
    public final Object payload;

    public EpisodeInputClickListener(EpisodeItemVertical episodeItemVertical, Object payload, int mode) {
        this.mode = mode;
        this.owner = episodeItemVertical;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                EpisodeItemVertical.handleInputClick(this.owner, (EditText) this.payload, dialogInterface, which);
                return;
            default:
                EpisodeItemVertical.handleValueClick(this.owner, (String) this.payload, dialogInterface, which);
                return;
        }
    }
}
