/*
 * Turns a flow channel's id into a playable URL. resolvePlaybackUrl builds the request URLs and
 * stops at the first usable answer. fetchPlaybackInfo makes a single GET, reads the whole body and
 * maps it with Gson. It folds every error into null, so callers check one value.
 */
package com.velvevo.app;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Flow channels (type "FLOW") are not played from their own url: a token service answers with the
 * playable URL and its headers, as JSON {"url": ..., "headers": {...}}. Blocking network calls;
 * run them off the main thread.
 */
public final class ChannelPlaybackResolver {

    /**
     * Private constructor: the class holds static helpers only.
     */
    private ChannelPlaybackResolver() {
    }

    public static boolean isFlowChannel(ChannelItem channel) {
        // Calling equalsIgnoreCase on the literal means a null type is simply not a flow channel.
        return "FLOW".equalsIgnoreCase(channel.getType());
    }

    /**
     * Asks tokenUrl + idChannel first and, when that gives no URL, fallbackBase + idChannel. Both
     * requests carry the channel's headersUrl. Returns null when neither answers with a URL.
     */
    public static PlaybackInfo resolvePlaybackUrl(ChannelItem channel, String tokenUrl, String fallbackBase) {
        // A null id becomes empty, so the encoding and concatenation below never get null.
        String id = channel.getIdChannel() != null ? channel.getIdChannel() : "";
        PlaybackInfo info = null;
        try {
            // Form encoding keeps spaces and slashes from reshaping the URL; for example, "a b"
            // becomes "a+b". If encoding throws, the raw id is kept.
            id = URLEncoder.encode(id, "UTF-8");
        } catch (Exception ignored) {
        }
        if (!TextUtils.isEmpty(tokenUrl)) {
            info = fetchPlaybackInfo(tokenUrl + id, channel.getHeadersUrl());
        }
        // Tried only when the first request gave nothing, including when tokenUrl is empty.
        if (info == null && !TextUtils.isEmpty(fallbackBase)) {
            info = fetchPlaybackInfo(fallbackBase + id, channel.getHeadersUrl());
        }
        return info;
    }

    /**
     * GET url with the given headers and read the answer as a PlaybackInfo. Any failure, or an
     * answer without a URL, gives null.
     */
    static PlaybackInfo fetchPlaybackInfo(String url, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 10-second connect and read limits stop a silent server from holding the calling
            // thread indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Any status other than 200, even another 2xx, gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks; JSON does not need them, so joining the lines is
                    // enough.
                    sb.append(line);
                }
            }
            PlaybackInfo info = new Gson().fromJson(sb.toString(), PlaybackInfo.class);
            // A body without a url field, or one Gson maps to null, gives null as well.
            return (info != null && !TextUtils.isEmpty(info.url)) ? info : null;
        } catch (Exception e) {
            Log.e("VelvevoPlay", "No se pudo resolver " + url + ": " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for a non-200 status.
                connection.disconnect();
            }
        }
    }
}
