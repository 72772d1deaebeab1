/*
 * Handles a click on an episode row in one of two ways. Mode 1 forwards the position fixed when
 * the listener was built to SeriesEpisodeAdapter. Other modes read the holder's live adapter
 * position and pass it to the IndexCallback of the holder's adapter.
 */
package clicks;

import android.view.View;

import com.velvevo.app.EpisodeViewHolder;
import com.velvevo.app.EpisodesAdapter;
import com.velvevo.app.IndexCallback;
import com.velvevo.app.SeriesEpisodeAdapter;

/**
 * Click on an episode row. Mode 1: SeriesEpisodeAdapter row at the position given when bound;
 * any other mode: EpisodeViewHolder row, whose position goes to its adapter's IndexCallback.
 */
public final class EpisodeClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final int position;

    public EpisodeClickListener(Object target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    /**
     * Used where the position comes from the holder at click time; -1 is then never read.
     */
    public EpisodeClickListener(Object target, int mode) {
        this(target, -1, mode);
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 1:
                SeriesEpisodeAdapter.dispatchClick((SeriesEpisodeAdapter) target, position, view);
                return;
            default: {
                // Episodio elegido → reproducir
                EpisodeViewHolder holder = (EpisodeViewHolder) target;
                // -1 means the holder is detached or waiting for layout, so the click is ignored.
                int p = holder.getAdapterPosition();
                if (p == -1) return;
                IndexCallback listener = EpisodesAdapter.getListener(holder.adapter);
                // With no IndexCallback set, the click does nothing.
                if (listener != null) listener.onIndexChanged(p);
                return;
            }
        }
    }
}
