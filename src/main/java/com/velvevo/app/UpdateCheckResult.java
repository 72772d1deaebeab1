/*
 * Gson target for the update JSON, so field names must match its keys.
 */
package com.velvevo.app;

import androidx.annotation.Keep;

/**
 * The JSON at the Remote Config key update_json_url: {versionName, apkUrl, mandatory}. An
 * optional "enabled": false with "status_message" turns the app off (SplashActivity then shows
 * AppStatusActivity).
 */
@Keep
public class UpdateCheckResult {
    public String versionName;
    public String apkUrl;
    public boolean mandatory;
    /**
     * Starts true, so a JSON without an "enabled" key keeps the app on.
     */
    public boolean enabled = true;
    public String status_message;
}
