package com.velvevo.app;

/**
 * Empty interface with no members to implement.
 */
public interface EpisodeListListener {
}
