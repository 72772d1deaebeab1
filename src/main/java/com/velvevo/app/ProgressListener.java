/*
 * Single-method callback receiving an int position; MiniPlayerSeriesListener maps it to season
 * selection.
 */
package com.velvevo.app;

public interface ProgressListener {
        void onProgressChanged(int position);
    }
