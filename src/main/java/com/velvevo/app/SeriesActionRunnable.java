package com.velvevo.app;

/**
 * Mode 0 treats value as JSON episode data; any other mode passes it to downloadAndShowSeries.
 */
public final class SeriesActionRunnable implements Runnable {
	public final String value;
	public final SeriesVertical owner;
	public final int mode;
	public SeriesActionRunnable(SeriesVertical owner, String value, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.value = value;
	}
	@Override
	public void run() {
		switch (mode) {
	case 0:
			String jsonData = value;
        SeriesVertical.rediscoverJsonEpisodes(owner, jsonData);
        break;
	default: SeriesVertical.downloadAndShowSeries(owner, value); }
	}
}
