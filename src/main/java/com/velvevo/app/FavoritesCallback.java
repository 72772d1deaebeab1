package com.velvevo.app;

/**
 * Declares no members, so implementers gain no methods.
 */
public interface FavoritesCallback {
}
