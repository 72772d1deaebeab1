/*
 * Holder with a single labelText field, which the constructor leaves unset for the creating code
 * to fill.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LabelViewHolder extends


        RecyclerView.ViewHolder {
        public TextView labelText;

        public LabelViewHolder(View itemView) {
            super(itemView);
        }
    }
