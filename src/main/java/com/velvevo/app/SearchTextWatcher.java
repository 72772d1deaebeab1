/*
 * Live filter for SearchActivityVertical: on each text change it rebuilds resultItems from
 * itemList and tells the results adapter to redraw. Only onTextChanged does work; the other two
 * callbacks are empty.
 */
package com.velvevo.app;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Locale;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchActivityVertical activity;

    public SearchTextWatcher(SearchActivityVertical activity) {
        this.activity = activity;
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = s.toString();
        SearchActivityVertical sa = activity;
        ArrayList<SearchResultItem> resultItems = sa.resultItems;
        resultItems.clear();
        // The query is lowercased and trimmed, and titles are lowercased too, so matching ignores
        // case and outer spaces: " Mar " becomes "mar" and matches "Marte". An empty query
        // restores every item, while a non-empty one skips items with a null title.
        String lowerQuery = query.toLowerCase(Locale.getDefault()).trim();
        ArrayList<SearchResultItem> itemList = sa.itemList;
        if (lowerQuery.isEmpty()) {
            resultItems.addAll(itemList);
        } else {
            for (SearchResultItem item : itemList) {
                if (item.title != null && item.title.toLowerCase().contains(lowerQuery)) resultItems.add(item);
            }
        }
        sa.resultsAdapter.notifyDataSetChanged();
    }
    @Override public final void afterTextChanged(Editable s) {}
}
