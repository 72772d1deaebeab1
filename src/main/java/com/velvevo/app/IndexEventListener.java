/*
 * Callback contract for selection, focus and click events, each reporting an item index.
 */
package com.velvevo.app;

public interface IndexEventListener {
    void onIndexSelected(int index);
    void onIndexFocused(int index);
    void onIndexClicked(int index);
}
