/*
 * Holds the label of a directory row shown by SearchResultAdapter. The row gets a
 * FocusBorderListener of style 2, and its clicks go to HolderClickListener with action 16 and this
 * holder.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.HolderClickListener;

public final class DirectoryViewHolder extends RecyclerView.ViewHolder {
    public final SearchResultAdapter adapter;
    /**
     * This field holds the same View passed to the superclass and hides ViewHolder's own itemView
     * field.
     */
    public final View itemView;
    public final TextView labelText;

    public DirectoryViewHolder(SearchResultAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;

        labelText = itemView.findViewById(R.id.category_name);

        // Focus (TV / Remote)
        itemView.setOnFocusChangeListener(
                new FocusBorderListener(2)
        );

        // Click
        itemView.setOnClickListener(
                new HolderClickListener(this, 16)
        );
    }
}
