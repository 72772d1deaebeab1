package com.velvevo.app;

/**
 * Declares nothing, so implementing it changes no behavior.
 */
public interface ReservedMarkerFive {
}
