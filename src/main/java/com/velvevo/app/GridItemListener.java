package com.velvevo.app;

/**
 * Item listener of SeriesGridAdapter, which keeps it. Declares no methods.
 */
public interface GridItemListener {
}
