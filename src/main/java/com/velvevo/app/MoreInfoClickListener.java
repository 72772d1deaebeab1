/*
 * Click handler for MiniPlayerMoviesVertical: variant 0 toggles the description between five lines
 * and unlimited lines and swaps the button label, and any other variant delegates to
 * onActionButtonClick.
 */
package com.velvevo.app;

import android.view.View;

public final class MoreInfoClickListener implements View.OnClickListener {
    public final int variant;
    public final MiniPlayerMoviesVertical player;

    public MoreInfoClickListener(MiniPlayerMoviesVertical player, int variant) {
        this.variant = variant;
        this.player = player;
    }

    @Override public final void onClick(View v) {
        MiniPlayerMoviesVertical mp = player;
        switch (variant) {
            case 0:
                // Expandir o contraer la descripción
                if (mp.descriptionExpanded) {
                    mp.descriptionText.setMaxLines(5);
                    mp.moreInfoButton.setText("Más información");
                } else {
                    mp.descriptionText.setMaxLines(Integer.MAX_VALUE);
                    mp.moreInfoButton.setText("Menos información");
                }
                // The flag is flipped only after the branch, so the branch reads the old state: if
                // the text was expanded it collapses back to five lines and the label offers more
                // again.
                mp.descriptionExpanded ^= true;
                return;
            default:
                mp.onActionButtonClick();
                return;
        }
    }
}
