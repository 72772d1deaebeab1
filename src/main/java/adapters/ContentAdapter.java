/*
 * Serves a poster row in one of two modes fixed at construction, and binding being null is the
 * switch. With a host and SelectionCallback, every create and bind call goes to GridAdapter. With
 * three consumers, it builds its own FocusBinding, inflates item_movie_poster cards as
 * ActionKeyHandler holders that share that binding, and binds each SeriesItem's name and icon
 * itself. Focus events travel through the shared binding, while clicks go straight to onClick with
 * the clicked item.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.FocusBinding;

import com.bumptech.glide.Glide;
import com.velvevo.app.ActionKeyHandler;
import com.velvevo.app.PeliSeriesVertical;
import com.velvevo.app.R;
import com.velvevo.app.SelectionCallback;
import com.velvevo.app.SeriesItem;

import java.util.ArrayList;
import java.util.function.Consumer;

import ui.GridAdapter;

/**
 * Poster row of a home screen. With a PeliSeriesVertical host it is that screen's movie row (see
 * GridAdapter): a click hands the position to listener.onSelected. Built with three consumers it
 * is a series row of Series: the focused series and view go to the binding's consumers
 * (ItemFocusListener 7), a click hands the series to onClick.
 */
public final class ContentAdapter extends GridAdapter {

    /**
     * Null exactly in the GridAdapter mode; both overrides test it first, so the two modes never
     * mix.
     */
    public final FocusBinding binding;
    public final Consumer onClick;

    public ContentAdapter(PeliSeriesVertical host, ArrayList items, SelectionCallback listener) {
        super(host, items, listener);
        this.binding = null;
        this.onClick = null;
    }

    /**
     * super gets a null host and listener, so GridAdapter's own click path has nothing to call
     * here; binding.items is the same list object as items, so both see the same contents.
     */
    public ContentAdapter(ArrayList items, Consumer onFocusItem, Consumer onFocusView, Consumer onClick) {
        super(null, items, null);
        this.binding = new FocusBinding();
        this.binding.items = items;
        this.binding.onFocusItem = onFocusItem;
        this.binding.onFocusView = onFocusView;
        this.onClick = onClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (binding == null) return super.onCreateViewHolder(parent, viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_poster, parent, false);
        ActionKeyHandler holder = new ActionKeyHandler(view, binding);
        view.setOnClickListener(v -> {
            // The position is read at click time rather than at creation, because a holder is
            // reused for other rows; -1 means the row is not laid out or is being removed, and the
            // click is dropped.
            int position = holder.getAdapterPosition();
            if (position != -1) onClick.accept(items.get(position));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (binding == null) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // Every item in this mode must be a SeriesItem; any other type makes this cast throw
        // ClassCastException.
        SeriesItem series = (SeriesItem) items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.category_container)).setText(series.getNombre());
        Glide.with(holder.itemView.getContext()).load(series.getIcono())
                .placeholder(android.R.drawable.ic_menu_gallery).into((ImageView) holder.itemView.findViewById(R.id.media_thumbnail));
    }
}
