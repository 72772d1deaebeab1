package com.velvevo.app;

/**
 * Callback that receives a single int value from its source.
 */
public interface IntValueListener {
    void onIntValue(int value);
}
