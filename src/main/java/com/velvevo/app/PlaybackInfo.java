/*
 * A plain holder with public fields and no logic; callers fill it and read it directly.
 */
package com.velvevo.app;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * A resolved stream: the playable URL and the headers it must be requested with. The resolvers
 * read it straight from the JSON their token/stream services answer.
 */
@Keep
public class PlaybackInfo {
    public String url;
    public Map<String, String> headers;
}
