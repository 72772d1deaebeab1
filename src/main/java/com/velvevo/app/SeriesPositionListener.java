/*
 * Single object that forwards progress and index changes to the static MiniPlayerSeries handlers
 * for the player it was built with.
 */
package com.velvevo.app;

public final class SeriesPositionListener implements ProgressListener, IndexCallback {
    public final MiniPlayerSeries player;

    public SeriesPositionListener(MiniPlayerSeries player) {
        this.player = player;
    }

    @Override public void onProgressChanged(int progress) { MiniPlayerSeries.handleProgressChanged(player, progress); }
    @Override public void onIndexChanged(int index) { MiniPlayerSeries.handleIndexChanged(player, index); }
}
