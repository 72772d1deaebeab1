/*
 * Reacts to focus moving onto or off list items in one of three ways, chosen by focusType. An
 * episode row zooms and posts a position notice. A movie poster shows a border and updates the
 * last active category and poster in PeliSeriesNetflixActivity. A category cell reports its movie
 * to PeliSeriesVertical. As in ClickActionListener, target and payload are untyped and cast per
 * branch.
 */
package com.velvevo.app;

import app.runnable.FocusRunnable;

import android.view.View;

import java.util.ArrayList;

import ui.GridAdapter;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    /**
     * 0 and 1 pick the first two branches, and every other value picks the category branch.
     */
    public final int focusType;
    public final Object target;
    public final Object payload;

    // === Constructor genérico ===
    public FocusChangeListener(Object target, Object payload, int focusType) {
        this.focusType = focusType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (focusType) {
            // ======================================================
            // 1️⃣ EPISODIO (zoom + aviso de posición)
            // ======================================================
            case 0: {
                EpisodeViewHolder2 holder = (EpisodeViewHolder2) target;

                if (hasFocus) {
                    // A focused item grows to 108% over 120 ms and shrinks back to 100% on focus
                    // loss, so quick changes animate from the current scale.
                    view.animate().scaleX(1.08f).scaleY(1.08f).setDuration(120).start();
                    int pos = holder.getAdapterPosition();
                    // The notice is posted only when the position differs from the last one
                    // reported; for example, focusing position 4 twice in a row posts once.
                    // view.post runs it later from the main thread's queue, not inside this
                    // callback.
                    if (pos != holder.lastPosition) {
                        holder.lastPosition = pos;
                        // FocusRunnable gets the position, code 3 and the payload cast to
                        // SeriesSelectionCallback.
                        view.post(new FocusRunnable(pos, 3, (SeriesSelectionCallback) payload));
                    }
                } else {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(120).start();
                }
                break;
            }

            // ======================================================
            // 2️⃣ MOVIE (foco en grid + actualización de la categoría)
            // ======================================================
            case 1: {
                // The border drawable shows only while focused, and on focus loss the background
                // becomes transparent.
                MovieViewHolder holder = (MovieViewHolder) target;

                // Fondo visual
                view.setBackgroundResource(hasFocus ? R.drawable.poster_focus_border : android.R.color.transparent);

                // Foco → marcar última categoría activa
                if (hasFocus) {

                    int pos = holder.getAdapterPosition();
                    // The movie is looked up in the items of the adapter stored on the holder, and
                    // that adapter's activity receives both updates.
                    MovieListAdapter2 categoryAdapter = holder.adapter;
                    // The last active category is updated only for a valid position. The focused
                    // poster is recorded even when the position is -1.
                    if (pos != -1) {
                        PeliSeriesNetflixActivity.setLastActiveCategory(categoryAdapter.activity, (MovieItem) categoryAdapter.items.get(pos));
                    }
                    // The payload is the poster view recorded as the last focused one.
                    PeliSeriesNetflixActivity.setLastFocusedPoster(categoryAdapter.activity, (View) payload);
                }
                break;
            }

            // ======================================================
            // 3️⃣ CATEGORÍA (focus simple)
            // ======================================================
            default: {

                GridAdapter adapter = (GridAdapter) target;

                if (hasFocus) {
                    // The target is the GridAdapter and the payload its CategoryViewHolder. Focus
                    // loss does nothing, and the adapter's host must be a PeliSeriesVertical.
                    int position = ((CategoryViewHolder) payload).getAdapterPosition();
                    if (position != -1) {
                        MovieItem item = (MovieItem) ((ArrayList) adapter.items).get(position);
                        ((PeliSeriesVertical) adapter.host).onMovieFocused(item);
                    }
                }
                break;
            }
        }
    }
}
