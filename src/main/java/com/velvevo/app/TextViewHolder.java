package com.velvevo.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * title stays null until assigned, because the constructor does not look it up.
 */
public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public TextViewHolder(View view) {
        super(view);
    }
}
