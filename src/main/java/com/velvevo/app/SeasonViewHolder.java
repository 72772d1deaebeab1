/*
 * Keeps a season row's name view and passes clicks to HolderClickListener with action 18 and this
 * holder. The holder's adapter field leads back to the SeasonListAdapter.
 */
package com.velvevo.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.HolderClickListener;

public final class SeasonViewHolder extends RecyclerView.ViewHolder {

    public final SeasonListAdapter adapter;
    public final TextView seasonName;

    public SeasonViewHolder(SeasonListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        seasonName = itemView.findViewById(R.id.textSeasonName);

        itemView.setOnClickListener(
                new HolderClickListener(this, 18)
        );
    }
}
