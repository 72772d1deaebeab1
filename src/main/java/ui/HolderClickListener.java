/*
 * Turns a click on a RecyclerView cell into a call on its adapter's callback, passing either the
 * current adapter position or the item at that position. The holder is cast to the concrete type
 * for its mode. Each callback is checked for null, so an adapter built without one simply ignores
 * clicks.
 */
package ui;

import android.view.View;

import com.velvevo.app.CategoryViewHolder;
import com.velvevo.app.ChannelViewHolder2;
import com.velvevo.app.DirectoryViewHolder;
import com.velvevo.app.MovieGridViewHolder;
import com.velvevo.app.MovieListAdapter;
import com.velvevo.app.ProgressListener;
import com.velvevo.app.SearchResultAdapter;
import com.velvevo.app.SeasonListAdapter;
import com.velvevo.app.SeasonViewHolder;
import com.velvevo.app.SelectionCallback;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click on a list cell. mode picks the holder type of target and what the click does; every mode
 * ignores a click while the holder has no adapter position (-1).
 */
public final class HolderClickListener implements View.OnClickListener {

    public final int mode;
    public final Object holder;

    public HolderClickListener(Object holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read and checked once, before the switch, so a holder that is being
        // removed or is not yet bound never reaches a callback.
        int position = ((RecyclerView.ViewHolder) holder).getAdapterPosition();
        if (position == -1) return;
        // Every cast below throws ClassCastException if holder is not the type its mode expects.
        switch (mode) {
            case 9: {
                // Póster de PeliSeries → su SelectionCallback
                SelectionCallback listener = MovieListAdapter.getClickListener(((MovieGridViewHolder) holder).adapter);
                if (listener != null) listener.onSelected(position);
                return;
            }
            case 11: {
                // Tarjeta de una fila de PeliSeriesVertical: igual que el clic en su póster
                GridAdapter adapter = ((CategoryViewHolder) holder).adapter;
                if (adapter.listener != null) adapter.listener.onSelected(position);
                return;
            }
            case 16: {
                // "MAS" de la búsqueda
                SearchResultAdapter adapter = ((DirectoryViewHolder) holder).adapter;
                // The MAS cell passes no position to moreListener.
                if (adapter.moreListener != null) adapter.moreListener.onMoreClicked();
                return;
            }
            case 17: {
                // Resultado de la búsqueda → abrir película o serie
                SearchResultAdapter adapter = ((ChannelViewHolder2) holder).adapter;
                // Passes the item itself, not its position, read from the adapter's list at click
                // time.
                if (adapter.itemListener != null) adapter.itemListener.onItemClicked(adapter.items.get(position));
                return;
            }
            case 18: {
                // Temporada elegida
                ProgressListener listener = SeasonListAdapter.getListener(((SeasonViewHolder) holder).adapter);
                // The chosen season's list position is reported through onProgressChanged.
                if (listener != null) listener.onProgressChanged(position);
                return;
            }
            default:
                // 10: MovieListAdapterHorizontal keeps no click listener, so there is nothing to
                // notify.
                return;
        }
    }
}
