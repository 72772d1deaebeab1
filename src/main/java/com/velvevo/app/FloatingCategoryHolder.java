/*
 * Wires all three inputs of a category row in the constructor, once per holder. This works because
 * they depend only on the adapter position read at event time, not on the bound category.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One category row of the overlay: focus scrolls the title and selects the category
 * (ItemFocusListener 0), RIGHT goes to the channels (DispatchingKeyListener 0), a tap selects it.
 */
public final class FloatingCategoryHolder extends RecyclerView.ViewHolder {
    public final FloatingCategoryAdapter adapter;
    public final TextView titleText;

    public FloatingCategoryHolder(FloatingCategoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleText = itemView.findViewById(R.id.floating_category_title);
        itemView.setOnFocusChangeListener(new ItemFocusListener(this, 0));
        itemView.setOnKeyListener(new DispatchingKeyListener(this, 0));
        itemView.setOnClickListener(v -> {
            // A tap on a row that is being removed or is not yet laid out has no adapter position
            // and is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                FloatingCategoryAdapter.getListener(adapter).onCategoryClicked(getAdapterPosition());
            }
        });
    }
}
