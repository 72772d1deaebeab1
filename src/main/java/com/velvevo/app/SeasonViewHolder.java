package com.velvevo.app;

import android.view.View;
import android.widget.TextView;

import g0.Z_2;

import ui.HolderClickListener;

/**
 * Season row. Click action 18 selects the branch in HolderClickListener.
 */
public final class SeasonViewHolder extends Z_2 {

    public final SeasonListAdapter adapter;
    public final TextView seasonName;

    public SeasonViewHolder(SeasonListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        seasonName = itemView.findViewById(2131362463);

        itemView.setOnClickListener(
                new HolderClickListener(this, 18)
        );
    }
}
