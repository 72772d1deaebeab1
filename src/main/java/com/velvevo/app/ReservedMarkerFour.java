package com.velvevo.app;

/**
 * Marker with no members that adds no methods.
 */
public interface ReservedMarkerFour {
}
