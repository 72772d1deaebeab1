/*
 * Adapter over a shuffled private copy of the given SeriesItem list, capped at 20,000 entries,
 * that shows each series name with a Glide poster or a gray fill. The order is randomized for each
 * instance, so adapter positions refer to the shuffled list exposed by accessSeriesList and
 * getSeriesList, not to the caller's list. accessClickListener hands out the click callback, and
 * each holder receives the adapter itself.
 */
package com.velvevo.app;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.recyclerview.widget.RecyclerView;

import util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public class SeriesListAdapterVertical extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<SeriesItem> seriesList;

    private final SeriesListCallback clickListener;

    public SeriesListAdapterVertical(List<SeriesItem> movieList, SeriesListCallback clickListener) {
        // Mezclar la lista
        List<SeriesItem> shuffled = new ArrayList<>(movieList);
        Collections.shuffle(shuffled);

        // Limitar a 20,000 elementos máximo
        if (shuffled.size() > 20000) {
            // Example: with 25,000 series, the first 20,000 of the shuffled copy are kept.
            // Wrapping the subList in a new ArrayList detaches it from the larger backing list.
            shuffled = new ArrayList<>(shuffled.subList(0, 20000));
        }

        this.seriesList = shuffled;
        this.clickListener = clickListener;
    }

    public static SeriesListCallback accessClickListener(SeriesListAdapterVertical adapter) {
        return adapter.clickListener;
    }

    public static List accessSeriesList(SeriesListAdapterVertical adapter) {
        return adapter.seriesList;
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    /**
     * Code that maps a clicked position to a series must use this list, because its order differs
     * from the constructor argument.
     */
    public List<SeriesItem> getSeriesList() {
        return seriesList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((SeriesVerticalViewHolder) holder, position);
    }

    @Override
    public SeriesVerticalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.horizontal_view_item, parent, false);
        return new SeriesVerticalViewHolder(this, view);
    }

    public void onBindViewHolder(SeriesVerticalViewHolder holder, int position) {
        SeriesItem series = seriesList.get(position);
        String nombre = series.getNombre();
        holder.title.setText(nombre);
        String icono = series.getIcono();
        boolean empty = TextUtils.isEmpty(icono);
        ImageView poster = holder.poster;
        if (!empty) {
            com.bumptech.glide.Glide.with(holder.itemView.getContext()).load(icono)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(poster);
        } else {
            // A null or empty icon gets a gray color resource directly, without going through
            // Glide.
            poster.setImageResource(android.R.color.darker_gray);
        }
    }

    public void onViewFocusChanged(SeriesItem series) {

    }
}
