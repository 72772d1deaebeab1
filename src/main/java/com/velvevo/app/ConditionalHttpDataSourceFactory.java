/*
 * Builds two HTTP factories up front, one with the stream headers and one with the default
 * headers. Each ConditionalDataSource it creates gets a reference back to this factory and picks
 * between the two through the static getters. The static part is process-wide: initialize replaces
 * the default HTTPS host name verifier once, and verifyHostname delegates to the saved platform
 * one. isRedirect and getRedirectLocation read redirect answers.
 */
package com.velvevo.app;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hands out a ConditionalDataSource per request. Playlists and segments (.m3u8 / .ts) are fetched
 * with the stream headers, everything else with the default headers.
 */
public final class ConditionalHttpDataSourceFactory implements DataSource.Factory {
    /**
     * Static, so the swap happens at most once per process however many factories exist; it is
     * written only under the class lock.
     */
    private static boolean initialized;
    /**
     * Null until initialize runs; verifyHostname depends on it being set first.
     */
    private static HostnameVerifier platformVerifier;

    private final DefaultHttpDataSource.Factory streamFactory;
    private final DefaultHttpDataSource.Factory defaultFactory;

    public ConditionalHttpDataSourceFactory(Map<String, String> streamHeaders, Map<String, String> defaultHeaders) {
        // A null map becomes empty, so each factory always gets a map of default properties.
        this.streamFactory = new DefaultHttpDataSource.Factory().setDefaultRequestProperties(streamHeaders != null ? streamHeaders : new HashMap<>());
        this.defaultFactory = new DefaultHttpDataSource.Factory().setDefaultRequestProperties(defaultHeaders != null ? defaultHeaders : new HashMap<>());
    }

    @Override
    public DataSource createDataSource() {
        // Each call returns a new source that shares this factory's two inner factories.
        return new ConditionalDataSource(this);
    }

    /**
     * Returns the field itself, so every source works with the same factory object.
     */
    public static DefaultHttpDataSource.Factory getStreamFactory(ConditionalHttpDataSourceFactory factory) {
        return factory.streamFactory;
    }

    public static DefaultHttpDataSource.Factory getDefaultFactory(ConditionalHttpDataSourceFactory factory) {
        return factory.defaultFactory;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * One-time setup before the first stream request: from then on HTTPS host names are checked
     * through ConditionalHostnameVerifier, which keeps the platform's own check.
     */
    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        // The current default is saved before it is replaced, so host checks can still reach it.
        platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier(new ConditionalHostnameVerifier());
        // Set last, so a second caller waiting on the lock sees true and returns.
        initialized = true;
    }

    public static boolean verifyHostname(String hostname, SSLSession session) {
        return platformVerifier.verify(hostname, session);
    }

    public static boolean isRedirect(int responseCode) {
        // Only these five codes count; 300 and 304 are not treated as redirects.
        return responseCode == 301 || responseCode == 302 || responseCode == 303
                || responseCode == 307 || responseCode == 308;
    }

    /**
     * The first Location value, whatever the header name's case; null when there is none.
     */
    public static String getRedirectLocation(Map<String, List<String>> headerFields) {
        if (headerFields == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            // HttpURLConnection header maps can carry a null key for the status line;
            // equalsIgnoreCase returns false for null, so that entry is skipped.
            if ("Location".equalsIgnoreCase(entry.getKey()) && entry.getValue() != null && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }
}
