/*
 * Holds a search sample cell's thumbnail and title for MovieListAdapterGeneric. The cell and the
 * thumbnail each get their own ItemClickListener, since a view with a click listener takes its own
 * clicks. Both codes lead to the same onItemSelected call, and focus goes to ItemFocusListener
 * with style 5.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SampleViewHolder extends RecyclerView.ViewHolder {
    public final MovieListAdapterGeneric adapter;
    public final ImageView thumbImage;
    public final TextView titleText;

    public SampleViewHolder(MovieListAdapterGeneric adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        thumbImage = itemView.findViewById(R.id.media_thumbnail);
        titleText = itemView.findViewById(R.id.category_container);

        // ===== CLICK en toda la celda
        itemView.setOnClickListener(new ItemClickListener(this, 0));

        // ===== CLICK en la imagen
        thumbImage.setOnClickListener(new ItemClickListener(this, 1));

        // ===== FOCUS (Leanback / TV)
        itemView.setOnFocusChangeListener(
                new ItemFocusListener(this, 5)
        );
    }
}
