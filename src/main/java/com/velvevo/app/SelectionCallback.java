/*
 * Single-method callback that receives the selected item's int position.
 */
package com.velvevo.app;

public interface SelectionCallback {
        void onSelected(int position);
    }
