package com.velvevo.app;

import android.view.View;
import android.widget.TextView;

import g0.Z_2;

/**
 * title stays null until assigned, because the constructor does not look it up.
 */
public final class TextViewHolder extends Z_2 {
    public TextView title;

    public TextViewHolder(View view) {
        super(view);
    }
}
