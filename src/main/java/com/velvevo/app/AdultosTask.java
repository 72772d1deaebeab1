package com.velvevo.app;

public final class AdultosTask implements Runnable {
    public final int variant;
    public final AdultosActivity activity;

    public AdultosTask(AdultosActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    /**
     * Variant 0 shows the download error, 1 the missing-content error and any other value the
     * no-channels error. All three are static helpers that take the activity.
     */
    @Override
    public final void run() {
        switch (variant) {
            case 0:
                AdultosActivity.showDownloadError(activity);
                return;
            case 1:
                AdultosActivity.showNoContentError(activity);
                return;
            default:
                AdultosActivity.showNoChannelsError(activity);
                return;
        }
    }
}
