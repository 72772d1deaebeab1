package com.velvevo.app;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Listener para extraer el enlace M3U8 desde los mensajes de consola de la WebView
public final class WebConsoleClient extends WebChromeClient  {
        /**
         * Mode 0 expects owner to be a Player2; any other mode expects a MultiCallbackAdapter
         * whose target is a PlayerWebCallback.
         */
        public final int mode;
    public final Object owner;
	public WebConsoleClient(Object owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Object ref = owner;
    switch (mode) {
	case 0:{
			String msg = consoleMessage.message();
		Log.d("Player2", "Consola WebView: " + msg);
	
		// Buscar patrón de enlace m3u8
		if (msg.contains("M3U8 FOUND:")) {
			Player2 player = (Player2) ref;
			// Extraer el enlace
			Pattern p = Pattern.compile("M3U8 FOUND:? (https?://[^\\s]+\\.m3u8[^\\s]*)");
			Matcher m = p.matcher(msg);
			
			String m3u8Link = m.find() ? m.group(1) : null;
			
			// Si se encontró un enlace y es diferente al actual, actualizar
			if (m3u8Link != null && (player.currentM3u8Url == null || !player.currentM3u8Url.equals(m3u8Link))) {
				// Only a changed link is stored and posted, so repeated logs of one URL cause no
				// update.
				player.currentM3u8Url = m3u8Link;
				player.runOnUiThread(() -> Player2.loadStream(player, player.currentM3u8Url));
			}
		}
		
		// Returning true marks the message handled, so mode 0 skips the default console handling.
		return true;}
	default: 
			String msg = consoleMessage.message();
			
            if (msg.startsWith("M3U8 FOUND:")) {
				// 11 is the length of "M3U8 FOUND:"; the rest is trimmed but not checked to be a
				// URL.
				String found = msg.substring(11).trim();
				PlayerWebCallback cb = ((PlayerWebCallback) ((MultiCallbackAdapter) ref).target);
				if (cb != null) {
					cb.onPageUrlChanged(found);
				}
			}
		return super.onConsoleMessage(consoleMessage); }
	}
}
