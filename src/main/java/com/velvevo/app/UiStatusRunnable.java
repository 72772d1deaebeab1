/*
 * Carries a SeriesVertical screen and a result mode from the loading step to the UI thread, where
 * run hands the screen to the matching static SeriesVertical call.
 */
package com.velvevo.app;

/**
 * UI-thread step of SeriesVertical's load: 0 download error, 1 no content, 2 invalid URL, 3
 * unexpected JSON structure, any other mode builds the screen.
 */
public final class UiStatusRunnable implements Runnable {
    public final SeriesVertical owner;
    public final int mode;

    public UiStatusRunnable(SeriesVertical owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each case returns after its call, so exactly one SeriesVertical method runs, and any
        // mode above 3 or below 0 falls to default and builds the screen.
        switch (mode) {
            case 0:
                SeriesVertical.callShowDownloadError(owner);
                return;
            case 1:
                SeriesVertical.callShowNoContentError(owner);
                return;
            case 2:
                SeriesVertical.callShowInvalidUrlError(owner);
                return;
            case 3:
                SeriesVertical.callShowUnexpectedStructureError(owner);
                return;
            default:
                SeriesVertical.callBuildUIOnMainThread(owner);
        }
    }
}
