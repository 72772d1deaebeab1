package com.velvevo.app;

/**
 * Mode 0 treats value as the downloaded series JSON; any other mode passes it to downloadJson as a URL.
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
        SeriesVertical.callOnJsonDownloaded(owner, jsonData);
        break;
	default: SeriesVertical.callDownloadJson(owner, value); }
	}
}
