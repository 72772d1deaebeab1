/*
 * RecyclerView adapter that shows search results one page at a time. It reads the shared items
 * list in order and adds one extra row with a "MAS" button when the list is longer than pageSize.
 * Plain rows use the generic poster layout with a title and a Glide-loaded icon. pageSize is
 * public so other code can change it and then call notifyDataSetChanged.
 */
package com.velvevo.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import util.StringUtils;

public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<SearchResultItem> items;
    /**
     * Number of result rows shown before the MAS row; RunnableTask resets it to 20.
     */
    public int pageSize = 20;
    public final SearchListener itemListener;
    public SearchListener moreListener;
    public final SearchActivity activity;

    public SearchResultAdapter(SearchActivity activity, ArrayList<SearchResultItem> data,
                        SearchListener listener) {
        this.activity = activity;
        this.items = data;
        this.itemListener = listener;
    }

    // Un elemento extra para el botón "MAS" cuando hay más resultados que la página
    @Override public int getItemCount() { return items.size() > pageSize ? pageSize + 1 : items.size(); }
    /**
     * The MAS row exists only when there are more items than the page: with 25 items and pageSize
     * 20 there are 21 rows and position 20 is type 1; with exactly 20 items there is no type 1
     * row.
     */
    @Override public int getItemViewType(int pos) { return (items.size() > pageSize && pos == pageSize) ? 1 : 0; }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int vt) {
        if (vt == 1) { View v = StringUtils.inflate(p, R.layout.layout_more_button, p, false); return new DirectoryViewHolder(this, v); }
        View v = StringUtils.inflate(p, R.layout.item_generic_poster, p, false);
        return new ChannelViewHolder2(this, v); }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
        // The MAS row gets only its label; positions below pageSize always index a real item.
        if (getItemViewType(pos) == 1) { ((DirectoryViewHolder) h).labelText.setText("MAS"); return; }
        ChannelViewHolder2 holder = (ChannelViewHolder2) h;
        SearchResultItem item = items.get(pos);
        TextView title = holder.nameText;
        title.setText(item.title);
        // Selection is cleared on every bind so a recycled holder does not keep the highlighted
        // state of the row it showed before.
        title.setSelected(false);
        holder.overlayView.setSelected(false);
        ((RequestBuilder) Glide.with(holder.itemView.getContext()).load(item.icon)
                .placeholder(android.R.drawable.ic_menu_gallery)).into(holder.logoImage);
    }
}
