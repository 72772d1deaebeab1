/*
 * Empty marker type; ClickActionListener casts payloads to it before treating them as
 * MultiCallbackAdapter.
 */
package com.velvevo.app;

public interface SeriesSelectionCallback {

}
