/*
 * Works on the activity's fields directly. It reads the result list to order drawing, starts
 * detail screens with intent extras, and grows the page size shared by the activity and its
 * adapter.
 */
package com.velvevo.app;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

/**
 * Listener of SearchActivity with several roles: drawing order of the result grid, result click
 * (HolderClickListener 17), "MAS" click (HolderClickListener 16) and carrier of the activity for the
 * keyboard keys (ClickActionListener's default branch).
 */
public final class SearchListener implements RecyclerView.ChildDrawingOrderCallback {
    public final SearchActivity activity;

    public SearchListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * The focused card is drawn last, so its enlarged view covers its neighbours; the children
     * after it move one place down.
     */
    @Override
    public final int onGetChildDrawingOrder(int childCount, int i) {
        RecyclerView resultsList = activity.resultsList;
        View focused = resultsList.getFocusedChild();
        // indexOfChild gives -1 when the focused view is not a direct child of the list.
        int focusedIndex = focused != null ? resultsList.indexOfChild(focused) : -1;
        // With no focused card, or an index outside this drawing pass, the natural order is kept.
        if (focusedIndex < 0 || focusedIndex >= childCount) return i;
        if (i == childCount - 1) return focusedIndex;
        // Example with 5 children and focus at 2: i=0,1 give 0,1; i=2,3 give 3,4; i=4 gives 2.
        return i < focusedIndex ? i : i + 1;
    }

    // Abre la película (MiniPlayerMovies) o la serie (MiniPlayerSeries) del resultado.
    public final void onItemClicked(SearchResultItem item) {
        // The comparison ignores case, and any other type, null included, opens the movie screen.
        if ("SERIE".equalsIgnoreCase(item.type)) {
            Intent intent = new Intent(activity, MiniPlayerSeries.class);
            // The whole SeriesItem travels as one Gson JSON string instead of separate extras.
            intent.putExtra("seriesJson", new Gson().toJson(item.series));
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, MiniPlayerMovies.class);
            intent.putExtra("movieTitle", item.title);
            intent.putExtra("movieUrl", item.url);
            intent.putExtra("movieIcon", item.icon);
            intent.putExtra("movieIconHorizontal", item.horizontalIcon);
            intent.putExtra("movieDescription", item.description);
            activity.startActivity(intent);
        }
    }

    // "MAS": 20 resultados más por página.
    public final void onMoreClicked() {
        // Keeps the activity's and adapter's page sizes equal, e.g. 20 becomes 40 in both, then
        // redraws every row.
        activity.pageSize += 20;
        SearchResultAdapter adapter = activity.resultsAdapter;
        adapter.pageSize = activity.pageSize;
        adapter.notifyDataSetChanged();
    }
}
