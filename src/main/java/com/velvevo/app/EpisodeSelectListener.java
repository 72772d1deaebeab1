package com.velvevo.app;

/**
 * Episode-click listener of SeriesEpisodeAdapter. Declares no methods; the adapter does not keep it.
 */
public interface EpisodeSelectListener {
}
