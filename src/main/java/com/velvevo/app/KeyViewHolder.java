/*
 * Only wraps the key's view. keyText and keyIcon stay null until the adapter assigns them, so
 * nothing may read them before that.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One key of the virtual keyboard. MovieListAdapterGeneric looks up and assigns both views.
 */
public final class KeyViewHolder extends RecyclerView.ViewHolder {
    public TextView keyText;
    public ImageView keyIcon;

    public KeyViewHolder(View view) {
        super(view);
    }
}
