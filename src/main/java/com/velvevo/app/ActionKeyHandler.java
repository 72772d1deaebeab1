/*
 * Attaches focus and key handling to a series card once, when the holder is created. The shared
 * binding lets the focus listener report the focused series and view to the row's consumers.
 */
package com.velvevo.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import binding.FocusBinding;

/**
 * Series card of a Series row (ContentAdapter). binding holds the row's items and the consumers
 * told about the focused series and the focused view (ItemFocusListener 7).
 */
public final class ActionKeyHandler extends RecyclerView.ViewHolder {
    public final FocusBinding binding;

    public ActionKeyHandler(View itemView, FocusBinding binding) {
        super(itemView);
        this.binding = binding;
        // Set once per holder here rather than per bind, so rebinding never replaces these
        // listeners.
        itemView.setOnFocusChangeListener(new ItemFocusListener(this, 7));
        itemView.setOnKeyListener(new DispatchingKeyListener(this, 6));
    }

    /**
     * LEFT on the card. Nothing to do here: at the start of a row Series.onKeyDown opens the side
     * menu, and the card is already kept as the view RIGHT returns to.
     */
    public void onLeftPressed() {
    }
}
