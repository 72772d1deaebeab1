package com.velvevo.app;

/**
 * Declares no members; implementing it adds no behavior to a class.
 */
public interface PlaybackMarker {
}
