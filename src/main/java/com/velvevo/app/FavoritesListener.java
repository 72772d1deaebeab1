/*
 * Holds the owning FavoritesActivity as a FavoritesCallback implementation.
 */
package com.velvevo.app;

public final class FavoritesListener implements FavoritesCallback {

	public final FavoritesActivity activity;

	public FavoritesListener(FavoritesActivity owner) {
		activity = owner;
	}

}
