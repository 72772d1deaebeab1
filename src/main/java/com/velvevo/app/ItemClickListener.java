/*
 * Handles clicks from a SampleViewHolder. Both the whole cell and its image send the holder's
 * adapter position to the adapter's listener, cast to OnFetchCompleteListener. The two click types
 * run the same code, so either value leads to the same onItemSelected call.
 */
package com.velvevo.app;

import callbacks.OnFetchCompleteListener;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * 0 is for the cell and anything else for the thumbnail; both branches behave alike.
     */
    public final int clickType;
    public final SampleViewHolder holder;

    // === Constructor genérico ===
    public ItemClickListener(SampleViewHolder holder, int clickType) {
        this.clickType = clickType;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {

            // ======================================================
            // 0️⃣ CLICK EN CELDA
            // ======================================================
            case 0: {

                // Nothing happens without a listener or when getAdapterPosition() returns -1.
                // Otherwise the view is marked pressed and the position goes to onItemSelected.
                if ((OnFetchCompleteListener) holder.adapter.listener != null) {
                    int position = holder.getAdapterPosition();
                    if (position != -1) {

                        // setPressed(true) is applied before onItemSelected and is not reset here.
                        view.setPressed(true);
                        ((OnFetchCompleteListener) holder.adapter.listener).onItemSelected(position);
                    }
                }
                break;
            }

            // ======================================================
            // 1️⃣ CLICK EN IMAGEN
            // ======================================================
            default: {

                // Same checks and call as the cell branch, so a click on the image reports the
                // same position as one on the card.
                if ((OnFetchCompleteListener) holder.adapter.listener != null) {
                    int position = holder.getAdapterPosition();
                    if (position != -1) {

                        view.setPressed(true);
                        ((OnFetchCompleteListener) holder.adapter.listener).onItemSelected(position);
                    }
                }
                break;
            }
        }
    }
}
