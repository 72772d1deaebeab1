/*
 * Focuses one episode row once the RecyclerView has laid it out, polling through the given
 * Handler. The same Runnable reposts itself, so attempts carries over between tries. It touches
 * views, so the handler must run on the main thread.
 */
package com.velvevo.app;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Reintenta enfocar el episodio indicado hasta 10 veces, cada 300 ms
public final class EpisodeFocusRetryTask implements Runnable {
    public final int index;
    public final MiniPlayerSeries player;
    public final Handler handler;
    /**
     * Never reset, so a task that gave up cannot be reused; a new one is needed.
     */
    public int attempts = 0;

    public EpisodeFocusRetryTask(MiniPlayerSeries player, int index, Handler handler) {
        this.player = player;
        this.index = index;
        this.handler = handler;
    }

    /**
     * attempts counts only failed lookups; at 10 the task stops without focusing anything. If the
     * row never appears, that makes 11 lookups over about 3000 ms. A holder exists only once the
     * row is laid out.
     */
    @Override public final void run() {
        if (attempts >= 10) return;
        // Looked up on every try, because the holder may not exist yet or may have been replaced.
        RecyclerView.ViewHolder holder = MiniPlayerSeries.getEpisodesRecycler(player).findViewHolderForAdapterPosition(index);
        View target = holder != null ? holder.itemView : null;
        if (target != null) {
            // The current focus is cleared first so the episode row takes focus from whatever view
            // held it.
            View currentFocus = player.getCurrentFocus();
            if (currentFocus != null) currentFocus.clearFocus();
            target.requestFocus();
            return;
        }
        attempts++;
        handler.postDelayed(this, 300);
    }
}
