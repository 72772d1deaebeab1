/*
 * UI-thread work for SearchActivity: variant 0 moves focus to the first child of the keyboard
 * list, and any other variant shuffles the parsed results and shows them again from the first
 * page.
 */
package com.velvevo.app;

import java.util.ArrayList;
import java.util.Collections;

public final class RunnableTask implements Runnable {
    public final int variant;
    public final SearchActivity activity;

    public RunnableTask(SearchActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override public final void run() {
        SearchActivity sa = activity;
        switch (variant) {
            case 0:
                // Enfocar el primer elemento de la lista
                if (sa.keyboardList.getChildCount() > 0) {
                    sa.keyboardList.getChildAt(0).requestFocus();
                }
                return;
            default:
                {
                    // Mezclar los resultados y reiniciar la paginación
                    ArrayList items = sa.itemList;
                    // itemList is shuffled in place and then copied into resultItems, so both
                    // lists end up in the same random order; the page size goes back to 20 on the
                    // activity and on the adapter so paging restarts.
                    Collections.shuffle(items);
                    ArrayList results = sa.resultItems;
                    results.clear();
                    results.addAll(items);
                    sa.pageSize = 20;
                    SearchResultAdapter adapter = sa.resultsAdapter;
                    adapter.pageSize = 20;
                    adapter.notifyDataSetChanged();
                    return;
                }
        }
    }
}
