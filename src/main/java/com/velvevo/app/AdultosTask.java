package com.velvevo.app;

public final class AdultosTask implements Runnable {
    public final int variant;
    public final AdultosActivity activity;

    public AdultosTask(AdultosActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    /**
     * Variant 0 shows loading, 1 shows content and any other value shows the download error. All
     * three are static helpers that take the activity.
     */
    @Override
    public final void run() {
        switch (variant) {
            case 0:
                AdultosActivity.showLoading(activity);
                return;
            case 1:
                AdultosActivity.showContent(activity);
                return;
            default:
                AdultosActivity.showDownloadError(activity);
                return;
        }
    }
}
