package com.velvevo.app;

public final class AdultosCategoryTask implements Runnable {
    public final int variant;
    public final AdultosActivity activity;
    public final String value;

    public AdultosCategoryTask(AdultosActivity activity, String value, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.value = value;
    }

    /**
     * Variant 0 passes value (downloaded JSON) to handleConfigJson and any other variant passes it
     * (a URL) to fetchAdultJson, so what value holds depends on the variant.
     */
    @Override
    public final void run() {
        switch (variant) {
            case 0:
                AdultosActivity.handleConfigJson(activity, value);
                return;
            default:
                AdultosActivity.fetchAdultJson(activity, value);
                return;
        }
    }
}
