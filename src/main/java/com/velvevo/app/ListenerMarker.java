package com.velvevo.app;

/**
 * Declares no methods. ClickActionListener casts it to OnFetchCompleteListener to reach its owner.
 */
public interface ListenerMarker {
}
