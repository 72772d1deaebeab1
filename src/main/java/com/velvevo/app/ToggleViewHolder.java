package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import g0.Z_2;

public final class ToggleViewHolder extends Z_2 {
        public TextView titleText;
        public ImageView iconImage;

        /**
         * FavoriteKeyListener sets this on OK/ENTER and FavoriteClickListener clears it.
         */
        public boolean selected;

        public ToggleViewHolder(View itemView) {
            super(itemView);
        }
    }
