/*
 * Shows each CategoryItem's name as a row and exposes the listener to FloatingCategoryHolder. The
 * holder turns focus, RIGHT and taps into listener calls with its adapter position. The category
 * list is held by reference, so its owner must notify the adapter after changing it.
 */
package com.velvevo.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Category column of PlayerActivity's channel-list overlay. Focusing a category shows its
 * channels (onCategoryClicked); RIGHT moves into the channel column (onRightPressed).
 */
public final class FloatingCategoryAdapter extends RecyclerView.Adapter<FloatingCategoryHolder> {

    public interface Listener {
        void onCategoryClicked(int position);

        void onRightPressed(int position);
    }

    private final ArrayList<CategoryItem> categories;
    private final Listener listener;

    public FloatingCategoryAdapter(ArrayList<CategoryItem> categories, Listener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    public static Listener getListener(FloatingCategoryAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public FloatingCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets this adapter so it can reach the listener through the static
        // getListener. The row is inflated unattached because RecyclerView adds it itself.
        return new FloatingCategoryHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_floating_category, parent, false));
    }

    @Override
    public void onBindViewHolder(FloatingCategoryHolder holder, int position) {
        holder.titleText.setText(categories.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
