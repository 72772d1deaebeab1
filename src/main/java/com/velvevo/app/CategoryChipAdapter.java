/*
 * Shows category chips and keeps one selected index. A click or OK stores the new index and asks
 * RecyclerView to rebind only the old and new chips, then tells the listener.
 */
package com.velvevo.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import util.StringUtils;

/**
 * Horizontal row of category chips. Click or OK on a chip marks it selected and reports its index
 * and category.
 */
public class CategoryChipAdapter extends RecyclerView.Adapter<CategoryChipAdapter.ChipViewHolder> {

    /** Receives the chosen chip. */
    public interface OnCategorySelectedListener {
        void onCategorySelected(int index, CategoryItem category);
    }

    private final ArrayList<CategoryItem> categories;
    private final OnCategorySelectedListener listener;
    /**
     * Starts at 0, so with a non-empty list the first chip shows as selected before any click.
     */
    private int selectedIndex = 0;
    /**
     * Payload token for notifyItemChanged; any non-null payload marks the change as partial.
     */
    private static final Object SELECTION = new Object();

    public CategoryChipAdapter(ArrayList<CategoryItem> categories, OnCategorySelectedListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChipViewHolder(StringUtils.inflate(parent, R.layout.item_category_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChipViewHolder holder, int position) {
        holder.chip.setText(categories.get(position).getName());
        // Selection is recomputed on every bind, so a recycled chip never keeps an old selected
        // state.
        holder.chip.setSelected(position == selectedIndex);
        // The adapter position is read when clicked, so the index stays right after items move.
        holder.chip.setOnClickListener(v -> onChipClicked(holder.getAdapterPosition()));
    }

    private void onChipClicked(int index) {
        if (index == RecyclerView.NO_POSITION) return;
        int previous = selectedIndex;
        // Example: with chip 0 selected, a click on chip 3 rebinds 0 and 3 and reports 3. Clicking
        // the selected chip rebinds it twice and still reports it.
        selectedIndex = index;
        // With a payload the same views are rebound, so the focused chip keeps its focus.
        notifyItemChanged(previous, SELECTION);
        notifyItemChanged(index, SELECTION);
        // The listener runs after the rebinds are queued, so it sees the new selection already
        // stored.
        listener.onCategorySelected(index, categories.get(index));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class ChipViewHolder extends RecyclerView.ViewHolder {
        final TextView chip;

        ChipViewHolder(View itemView) {
            super(itemView);
            chip = (TextView) itemView;
        }
    }
}
