/*
 * Binds MovieCategoryItem names into item_movie_category rows. Each row's click and focus go to
 * the shared SeriesSelectionCallback through kind-0 ClickActionListener and FocusChangeListener
 * instances. The generic onBindViewHolder casts to EpisodeViewHolder2 and delegates to the typed
 * overload.
 */
package com.velvevo.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import androidx.recyclerview.widget.RecyclerView;

import util.StringUtils;

import java.util.List;

@Keep
public class MovieCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MovieCategoryItem> categoryList;

    private final SeriesSelectionCallback listener;

    public MovieCategoryAdapter(List<MovieCategoryItem> categoryList, SeriesSelectionCallback listener) {
        this.categoryList = categoryList;

        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        onBindViewHolder((EpisodeViewHolder2) holder, i);
    }

    @Override
    public EpisodeViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = StringUtils.inflate(viewGroup, R.layout.item_movie_category, viewGroup, false);

        EpisodeViewHolder2 episodeViewHolder = new EpisodeViewHolder2(view);

        // lastPosition starts at -1 before the holder is first bound.
        episodeViewHolder.lastPosition = -1;

        episodeViewHolder.titleText = view.findViewById(R.id.category_name);

        return episodeViewHolder;
    }

    public void onBindViewHolder(EpisodeViewHolder2 episodeViewHolder, int i) {
        MovieCategoryItem movieCategoryItem = categoryList.get(i);

        SeriesSelectionCallback seriesSelectionCallback = listener;

        episodeViewHolder.titleText.setText(movieCategoryItem.getName());

        // Each bind installs fresh listeners on the item view, replacing those set by the holder's
        // earlier bind.
        ClickActionListener clickActionListener = 
            new ClickActionListener(episodeViewHolder, seriesSelectionCallback, 0);

        episodeViewHolder.itemView.setOnClickListener(clickActionListener);

        FocusChangeListener focusChangeListener = 
            new FocusChangeListener(episodeViewHolder, seriesSelectionCallback, 0);

        episodeViewHolder.itemView.setOnFocusChangeListener(focusChangeListener);
    }

}
