/*
 * Channel row holder whose views are assigned by its creator. FavoriteKeyListener sets selected,
 * and the click and long-click listeners read it.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ToggleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView iconImage;

        public boolean selected;

        public ToggleViewHolder(View itemView) {
            super(itemView);
        }
    }
