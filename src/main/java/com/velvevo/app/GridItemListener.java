package com.velvevo.app;

/**
 * Item listener of SeriesGridAdapter. Declares no methods; the adapter does not keep it.
 */
public interface GridItemListener {
}
