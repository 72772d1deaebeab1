/*
 * Holds the icon and title views of one grid cell for a GridAdapter. A click anywhere on the card
 * goes to HolderClickListener with action 11 and this holder. The card itself does not take focus
 * but still accepts clicks.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.GridAdapter;
import ui.HolderClickListener;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final GridAdapter adapter;
        public final ImageView iconImage;
        public final TextView titleText;
        public CategoryViewHolder(GridAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // 🔒 La CARD no es enfocable
            itemView.setFocusable(false);
            itemView.setClickable(true);
            // Both views are looked up once per holder and kept in final fields, so binding can
            // reuse them without repeated findViewById calls.
            iconImage = itemView.findViewById(R.id.media_thumbnail);
            titleText = itemView.findViewById(R.id.category_container);


            // Click en tarjeta completa
            itemView.setOnClickListener(new HolderClickListener(this, 11));
        }
    }
