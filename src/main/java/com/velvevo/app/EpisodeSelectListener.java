package com.velvevo.app;

/**
 * Episode-click listener of SeriesEpisodeAdapter, which keeps it. Declares no methods.
 */
public interface EpisodeSelectListener {
}
