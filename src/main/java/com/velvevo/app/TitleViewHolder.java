/*
 * Holder for a titled row with a nested RecyclerView; both fields are left unset here and must be
 * filled by its creator.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends


        RecyclerView.ViewHolder {
        public TextView titleText;
        public RecyclerView recyclerView;

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }
