/*
 * Dispatches a view click to one of six behaviours, fixed by the actionType given at construction.
 * The branches cover episode and mini-player selection, opening a full category, playing an
 * episode, opening a series, and editing the search query from the on-screen keyboard. The target
 * and payload fields are untyped, and each branch casts them to the types it expects. A listener
 * built with a mismatched pair therefore fails with a ClassCastException only when clicked.
 */
package com.velvevo.app;

import callbacks.OnFetchCompleteListener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values other than 0 to 4 all fall to the search keyboard
     * branch, which MovieListAdapterGeneric builds with 5.
     */
    public final int actionType;
    /**
     * A holder, activity, adapter or SearchListener depending on actionType, cast inside each
     * branch.
     */
    public final Object target;
    /**
     * Also cast per branch: a callback, a category item, a holder or the pressed key string.
     */
    public final Object payload;

    // === Constructor genérico ===
    public ClickActionListener(Object target, Object payload, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {

            // ======================================================
            // 0️⃣ EPISODIO (click en lista de episodios)
            // ======================================================
            case 0: {
                // The payload must be a SeriesSelectionCallback that is also a
                // MultiCallbackAdapter whose target is the PeliSeries activity. A null callback
                // makes the click do nothing.
                EpisodeViewHolder2 holder = (EpisodeViewHolder2) target;
                SeriesSelectionCallback callback = (SeriesSelectionCallback) payload;

                if (callback != null) {
                    // The position is read at click time, so it reflects any moves since the row
                    // was bound.
                    int position = holder.getAdapterPosition();
                    PeliSeries.selectCategory((PeliSeries) ((MultiCallbackAdapter) callback).target, position);
                }
                break;
            }

            // ======================================================
            // 1️⃣ CATEGORÍA PELÍCULAS / SERIES (open full category)
            // ======================================================
            case 1: {
                PeliSeriesVertical activity = (PeliSeriesVertical) target;
                Intent intent = new Intent(activity, FullCategoryVertical.class);

                MovieCategoryItem item = (MovieCategoryItem) payload;

                // The category name travels in the intent. The samples are serialized with Gson
                // into the static SharedMovieData.categoryJson before startActivity, and each
                // later category open overwrites it.
                intent.putExtra("categoryName", item.getName());
                SharedMovieData.categoryJson = new Gson().toJson(item.getSamples());

                activity.startActivity(intent);
                break;
            }

            // ======================================================
            // 2️⃣ ITEM DEL MINIREPRODUCTOR DE PELÍCULAS
            // ======================================================
            case 2: {
                // The payload must be a ListenerMarker that is also an OnFetchCompleteListener
                // whose owner is the MiniPlayerMovies activity. A null listener makes the click do
                // nothing.
                ImageViewHolder holder = (ImageViewHolder) target;
                ListenerMarker listener = (ListenerMarker) payload;

                if (listener != null) {
                    int position = holder.getAdapterPosition();
                    MiniPlayerMovies.onItemClicked(
                            (MiniPlayerMovies) ((OnFetchCompleteListener) listener).owner, position);
                }
                break;
            }

            // ======================================================
            // 3️⃣ EPISODIO EN LISTA VERTICAL (play directo)
            // ======================================================
            case 3: {
                EpisodeVerticalViewHolder holder = (EpisodeVerticalViewHolder) target;
                int position = holder.getAdapterPosition();
                // A -1 from getAdapterPosition() plays nothing.
                if (position == -1) break;

                EpisodeListListener handler = (EpisodeListListener) payload;
                // The handler's owner is the RedirectSeries activity. Its episodes list is indexed
                // with the adapter position, so the list and the adapter must stay in step.
                RedirectSeries activity = (RedirectSeries) ((OnFetchCompleteListener) handler).owner;

                MovieItem episode = (MovieItem) activity.episodes.get(position);

                Intent intent = new Intent(activity, ExoPlayerActivity.class);
                // Only the URL and name go to the player, under the extra keys videoUrl and title.
                intent.putExtra("videoUrl", episode.getUrl());
                intent.putExtra("title", episode.getName());

                activity.startActivity(intent);
                break;
            }

            // ======================================================
            // 4️⃣ SERIE (click en item de lista de series)
            // ======================================================
            case 4: {
                // Here target is the adapter and payload the holder, the reverse of cases 0, 2 and
                // 3.
                SeriesVerticalAdapter adapterInstance = (SeriesVerticalAdapter) target;
                SeriesVerticalViewHolder holder = (SeriesVerticalViewHolder) payload;

                int position = holder.getAdapterPosition();
                // A -1 from getAdapterPosition() opens nothing.
                if (position != -1) {
                    // The series at the current position of adapterInstance.seriesList is handed
                    // to SeriesVertical.openSeries together with the adapter's vertical field.
                    SeriesItem serie = (SeriesItem) adapterInstance.seriesList.get(position);
                    SeriesVertical.openSeries(adapterInstance.vertical, serie);
                }
                break;
            }

            // ======================================================
            // 5️⃣ TECLADO VIRTUAL (search activity)
            // ======================================================
            default: {
                // A null SearchListener makes the key press do nothing. Otherwise the key string
                // in payload edits activity.searchQuery and the result list is rebuilt.
                SearchListener searchListener = (SearchListener) target;
                if (searchListener != null) {
                    SearchActivity activity = searchListener.activity;
                    String selectedKey = (String) payload;

                    // The key string must not be null, since switching on a null String throws
                    // NullPointerException.
                    switch (selectedKey) {

                        case " ":
                            // Agregar espacio
                            activity.searchQuery = activity.searchQuery + " ";
                            break;

                        case "<<":
                            // Quitar carácter
                            if (!TextUtils.isEmpty(activity.searchQuery)) {
                                // Drops the last character, e.g. "abc" becomes "ab". A null or
                                // empty query is left as it is.
                                activity.searchQuery = activity.searchQuery.substring(0, activity.searchQuery.length() - 1);
                            }
                            break;

                        // OK leaves the query unchanged, but the status update and filtering below
                        // still run, so it repeats the current search.
                        case "OK":
                            break;

                        default:
                            // Agregar texto normal
                            activity.searchQuery = activity.searchQuery + selectedKey;
                            break;
                    }

                    // The status text is refreshed after every key, OK included.
                    activity.statusText.setText("Buscar: " + activity.searchQuery);

                    String searchQuery = activity.searchQuery;
                    ArrayList resultItems = activity.resultItems;
                    // The result list is cleared and refilled in place rather than replaced.
                    resultItems.clear();

                    // For an empty query the list stays empty and is only notified. Both pageSize
                    // values keep their previous values.
                    if (TextUtils.isEmpty(searchQuery)) {
                        activity.resultsAdapter.notifyDataSetChanged();
                    } else {
                        // Matching is a case-insensitive substring test on the title. For example,
                        // query "Ma" becomes "ma", which matches "Batman" because "batman"
                        // contains "ma".
                        String query = searchQuery.toLowerCase();

                        // Matches are added in the order of activity.itemList.
                        for (SearchResultItem item : (ArrayList<SearchResultItem>) activity.itemList) {
                            if (item.title.toLowerCase().contains(query)) {
                                resultItems.add(item);
                            }
                        }
                        // Every non-empty search resets both pageSize values to 20.
                        activity.pageSize = 20;
                        SearchResultAdapter resultsAdapter = activity.resultsAdapter;
                        resultsAdapter.pageSize = 20;
                        resultsAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }
}
