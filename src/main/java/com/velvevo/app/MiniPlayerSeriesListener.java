/*
 * Routes two callbacks to static MiniPlayerSeriesVertical methods on one host. An index change
 * goes to onEpisodeClicked and a progress change to onSeasonSelected, each with the position
 * unchanged.
 */
package com.velvevo.app;

    public final class MiniPlayerSeriesListener implements ProgressListener, IndexCallback {
        public final MiniPlayerSeriesVertical host;

        public MiniPlayerSeriesListener(MiniPlayerSeriesVertical host) {
            this.host = host;
        }

        @Override
        public void onIndexChanged(int position) {
            MiniPlayerSeriesVertical.onEpisodeClicked(host, position);
        }

        @Override
        public void onProgressChanged(int position) {
            MiniPlayerSeriesVertical.onSeasonSelected(host, position);
        }
    }
