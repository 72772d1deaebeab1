/*
 * Resolves a Telecentro channel's stream by handing its service address to
 * ChannelPlaybackResolver.fetchPlaybackInfo with null as the second argument.
 */
package com.velvevo.app;

/**
 * Telecentro channels (type "TELECENTRO") carry the address of a service that answers with the
 * playable URL and its headers, like the Flow token service. Blocking; run it off the main thread.
 */
public final class TelecentroPlaybackResolver {

    private TelecentroPlaybackResolver() {
    }

    public static PlaybackInfo resolvePlaybackUrl(String streamUrl) {
        return ChannelPlaybackResolver.fetchPlaybackInfo(streamUrl, null);
    }
}
