/*
 * Feeds a ViewPager2 with one image view per series, loading each picture through Glide. Clicks go
 * to the listener with the series on the page the pager currently shows, not the page the view was
 * bound to.
 */
package com.velvevo.app;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import util.StringUtils;

import java.util.ArrayList;

/**
 * Pages of SeriesVertical's "⚡Recomendados⚡" pager: one image per series. A click (or OK) on the
 * pager opens the series on the current page.
 */
public final class RecomendadosPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<SeriesItem> items;
    private final ViewPager2 viewPager;
    private final RemoteConfigCompleteListener listener;

    public RecomendadosPagerAdapter(ArrayList<SeriesItem> items, ViewPager2 viewPager, RemoteConfigCompleteListener listener) {
        this.items = items;
        this.viewPager = viewPager;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.item_recomendado, parent, false);
        // Reads the pager's current item when the click happens, so a recycled view always opens
        // the series that is visible now.
        view.setOnClickListener(v -> listener.onItemClick(items.get(viewPager.getCurrentItem())));
        // An anonymous holder is enough because the root view is the ImageView that
        // onBindViewHolder fills.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeriesItem item = items.get(position);
        // Prefers the horizontal logo; a null or empty one falls back to the icon, e.g. logo ""
        // with an icon set loads the icon.
        String image = !TextUtils.isEmpty(item.getLogoHorizontal()) ? item.getLogoHorizontal() : item.getIcono();
        // The cast requires the root of item_recomendado to be an ImageView; the gray placeholder
        // shows until the image arrives.
        Glide.with(holder.itemView.getContext()).load(image)
                .placeholder(android.R.color.darker_gray).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
