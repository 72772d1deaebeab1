package com.velvevo.app;

/**
 * Click listener kept by SeriesListAdapterVertical (also called SeriesVerticalClickListener).
 * Declares no methods: SeriesVerticalAdapter opens the series itself (ClickActionListener mode 4).
 */
public interface SeriesListCallback {
}
