/*
 * A callback that receives a single integer index when it changes.
 */
package com.velvevo.app;

public interface IndexCallback  {
    void onIndexChanged(int i);
}
