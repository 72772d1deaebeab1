/*
 * Binds MovieItem posters into item_movie_poster cards held by CategoryViewHolder. Each holder
 * gets its listeners once, in onCreateViewHolder. Clicks look up the row position at click time,
 * so a recycled holder reports the row it currently shows.
 */
package ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvevo.app.CategoryViewHolder;
import com.velvevo.app.FocusChangeListener;
import com.velvevo.app.MovieItem;
import com.velvevo.app.SelectionCallback;

import java.util.ArrayList;

/**
 * Poster row of PeliSeriesVertical (items are MovieItem). The card is not focusable, so the
 * poster takes focus (the hero shows the focused movie) and its click goes to listener.onSelected.
 */
public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Object host;
    public final ArrayList items;
    public final SelectionCallback listener;

    public GridAdapter(Object host, ArrayList items, SelectionCallback listener) {
        this.host = host;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.velvevo.app.R.layout.item_movie_poster, parent, false);
        // The holder keeps this adapter, which HolderClickListener mode 11 uses to reach listener.
        CategoryViewHolder holder = new CategoryViewHolder(this, view);
        holder.iconImage.setFocusable(true);
        holder.iconImage.setOnFocusChangeListener(new FocusChangeListener(this, holder, 2));
        // A holder with no position (-1) ignores the click; listener is called without a null
        // check, so it must not be null.
        holder.iconImage.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != -1) listener.onSelected(position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        MovieItem item = (MovieItem) items.get(position);
        holder.titleText.setText(item.getName());
        // Falls back to the horizontal image when the portrait one is null or empty; the gallery
        // icon shows while Glide loads.
        String poster = TextUtils.isEmpty(item.getIcono()) ? item.getIconoHorizontal() : item.getIcono();
        Glide.with(holder.itemView.getContext()).load(poster).placeholder(android.R.drawable.ic_menu_gallery).into(holder.iconImage);
    }
}
