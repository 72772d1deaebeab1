package com.velvevo.app;

import android.view.View;
import android.widget.TextView;

import g0.Z_2;

/**
 * The constructor does not look up labelText, so it stays null until assigned.
 */
public final class LabelViewHolder extends


        Z_2 {
        public TextView labelText;

        public LabelViewHolder(View itemView) {
            super(itemView);
        }
    }
