package com.velvevo.app;

import android.widget.Toast;

import P0.B0_2;
import P0.G0_2;

public final class PlaybackErrorToast implements G0_2 {
    public final int variant;
    public final AdultPlayerActivity activity;

    public PlaybackErrorToast(AdultPlayerActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    /**
     * Both variants show the same long toast. String concatenation prints a null message from
     * getMessage() as "null".
     */
    @Override public final void w(B0_2 error) {
        switch (variant) {
            case 0:
                Toast.makeText(activity, "Error de reproducción: " + error.getMessage(), Toast.LENGTH_LONG).show();
                return;
            default:
                Toast.makeText(activity, "Error de reproducción: " + error.getMessage(), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
