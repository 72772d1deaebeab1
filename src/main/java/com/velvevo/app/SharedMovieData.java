/*
 * Combines three jobs behind static members. Process-wide JSON fields live only as long as the
 * process. Playback progress is kept in SharedPreferences keyed by URL and survives restarts.
 * Helpers build an ExoPlayer for a channel and remove one encryption layer from a URL. Nothing
 * here holds per-instance state.
 */
package com.velvevo.app;

/**
 * Static data shared between screens (the comments of other classes call it "DataHolder"): the
 * catalogues as JSON and the key that decrypts them, written by the screen that loads them and read
 * by the screens it opens.
 */
public final class SharedMovieData {

    /**
     * Plain static fields without synchronisation; each is null until some screen assigns it.
     */
    public static String categoriesJson;
    public static String globalChannelsJson;
    public static String categoryJson;
    public static String movieJson;
    public static String movieListJson;
    public static String moviesJson;
    public static String moviesKey;
    public static String seriesJson;
    public static String selectedSeriesJson;

    // Preferences file of the saved playback progress (key = content URL, value = JSON).
    private static final String PROGRESS_PREFS = "playback_progress";

    /**
     * Saved playback progress of the movie mini players, one entry per content URL. Each value is
     * JSON {position, duration (ms), title, url, icono, iconoHorizontal}; the "Continuar Viendo"
     * rows read it.
     */
    public static java.util.HashMap<String, String> getPlaybackProgress(android.content.Context context) {
        java.util.HashMap<String, String> entries = new java.util.HashMap<>();
        // getAll returns values of any stored type, and String.valueOf turns each into text.
        for (java.util.Map.Entry<String, ?> entry : context.getSharedPreferences(PROGRESS_PREFS, android.content.Context.MODE_PRIVATE).getAll().entrySet()) {
            entries.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return entries;
    }

    public static void savePlaybackProgress(android.content.Context context, String url, long position, long duration,
                                            String title, String icono, String iconoHorizontal) {
        // Gson writes these longs as JSON numbers, and an untyped parse reads them back as
        // doubles, which is why getSavedPosition parses through Double.
        java.util.HashMap<String, Object> progress = new java.util.HashMap<>();
        progress.put("position", position);
        progress.put("duration", duration);
        progress.put("title", title);
        progress.put("url", url);
        progress.put("icono", icono);
        progress.put("iconoHorizontal", iconoHorizontal);
        context.getSharedPreferences(PROGRESS_PREFS, android.content.Context.MODE_PRIVATE).edit()
                .putString(url, new com.google.gson.Gson().toJson(progress)).apply();
    }

    /** Saved position (ms) to resume url from; 0 when there is none or it was watched past 95%. */
    public static long getSavedPosition(android.content.Context context, String url) {
        // A null URL skips the lookup and resumes from 0.
        String saved = url == null ? null : getPlaybackProgress(context).get(url);
        if (saved == null) return 0;
        java.util.Map progress = new com.google.gson.Gson().fromJson(saved, java.util.Map.class);
        // Gson's untyped Map holds numbers as Double, so the value goes through its text form and
        // Double.parseDouble before truncating to long.
        long position = (long) Double.parseDouble(String.valueOf(progress.get("position")));
        long duration = (long) Double.parseDouble(String.valueOf(progress.get("duration")));
        // Example: with duration 100000 ms, position 96000 gives 0 because it passes 95000, while
        // position 90000 is returned as is.
        return position > duration * 0.95 ? 0 : position;
    }

    /**
     * Plays a channel (what other code calls startPlayback): an ExoPlayer whose requests carry the
     * channel's headers (headersM3u8 for playlists and segments, through
     * ConditionalHttpDataSourceFactory), with its DRM license URI when it has one (ClearKey when the
     * URI says so, Widevine otherwise). The player is shown on playerView, reports to listener and
     * starts at once. Returns null when there is no URL or the player cannot be built.
     */
    public static com.google.android.exoplayer2.ExoPlayer createPlayer(android.content.Context context, ChannelItem channel,
                                                                      com.google.android.exoplayer2.Player.Listener listener,
                                                                      com.google.android.exoplayer2.ui.PlayerView playerView) {
        // A null channel or an empty URL returns null before any player is built.
        if (channel == null || android.text.TextUtils.isEmpty(channel.getUrl())) {
            return null;
        }
        try {
            // Defaults to an empty map so the DRM and data-source builders never receive null.
            java.util.Map<String, String> headers = channel.getHeaders() != null ? channel.getHeaders() : new java.util.HashMap<>();
            // headersM3u8 is used only when it is non-empty; otherwise the general headers also
            // serve the stream.
            java.util.Map<String, String> streamHeaders = (channel.getHeadersM3u8() != null && !channel.getHeadersM3u8().isEmpty())
                    ? channel.getHeadersM3u8() : headers;
            com.google.android.exoplayer2.MediaItem.Builder item = new com.google.android.exoplayer2.MediaItem.Builder().setUri(channel.getUrl());
            String license = channel.getDrm_license_uri();
            if (!android.text.TextUtils.isEmpty(license)) {
                // Substring test on the lowercased URI: any license URI that contains clearkey
                // selects ClearKey.
                java.util.UUID scheme = license.toLowerCase().contains("clearkey")
                        ? com.google.android.exoplayer2.C.CLEARKEY_UUID : com.google.android.exoplayer2.C.WIDEVINE_UUID;
                // License requests carry the general headers, never the stream-specific ones.
                item.setDrmConfiguration(new com.google.android.exoplayer2.MediaItem.DrmConfiguration.Builder(scheme)
                        .setLicenseUri(license).setLicenseRequestHeaders(headers).build());
            }
            com.google.android.exoplayer2.ExoPlayer player = new com.google.android.exoplayer2.ExoPlayer.Builder(context)
                    .setMediaSourceFactory(new com.google.android.exoplayer2.source.DefaultMediaSourceFactory(
                            new ConditionalHttpDataSourceFactory(streamHeaders, headers)))
                    .build();
            // No reference is kept here, so the returned player belongs to the caller, who must
            // release it.
            playerView.setPlayer(player);
            player.addListener(listener);
            player.setMediaItem(item.build());
            player.prepare();
            player.setPlayWhenReady(true);
            return player;
        } catch (Exception e) {
            android.util.Log.e("VelvevoPlay", "createPlayer: " + e.getMessage());
            return null;
        }
    }

    /**
     * One decryption layer of a catalogue URL with the claveapp key (EncryptionUtil's rules); the
     * URL comes back unchanged when it cannot be decrypted, so a second pass over plain text is
     * harmless.
     */
    public static String transformUrl(String url, String key) {
        return EncryptionUtil.decrypt(url, key);
    }

    /**
     * The private constructor allows only static use.
     */
    private SharedMovieData() {
    }
}
