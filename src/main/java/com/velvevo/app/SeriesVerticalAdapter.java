/*
 * Extends the vertical series adapter so that a focus change updates the hero section of the
 * owning SeriesVertical. After the base binding, it attaches a click listener to every view in a
 * bound row.
 */
package com.velvevo.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class SeriesVerticalAdapter extends SeriesListAdapterVertical {
	public final List seriesList;
	public final SeriesVertical vertical;
	public SeriesVerticalAdapter(SeriesVertical owner, ArrayList<SeriesItem> array) {
		// A mode 0 BundleRestoreHelper is passed to the base class as its callback.
		super(array, new BundleRestoreHelper(0));
		seriesList = getSeriesList();
		vertical = owner;
	}
	@Override
	public void onViewFocusChanged(SeriesItem series) {
		SeriesVertical.callUpdateHeroSection(vertical, series);}
	
	@Override
	public void onBindViewHolder(SeriesVerticalViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		// Each bind creates a fresh listener for the holder, replacing the one from any earlier
		// bind of the recycled view.
		ClickActionListener listener = new ClickActionListener(this, holder, 4);
		addClickListenerRecursively(holder.itemView, listener);}
	
	/**
	 * Depth-first: the view gets the listener before its children. With nested groups, tapping any
	 * descendant triggers the same listener.
	 */
	public static void addClickListenerRecursively(View view, ClickActionListener listener) {
		view.setOnClickListener(listener);
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			int index = 0;
			while(index<viewGroup.getChildCount()){
				addClickListenerRecursively(viewGroup.getChildAt(index), listener);
				index++;}
	}
	}
}
