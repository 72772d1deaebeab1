/*
 * Loads the saved favourites once, shows them in a four-column grid, and toggles an empty-state
 * text by list size. The activity's list and the adapter's list are the same object. So
 * onChannelLongClicked removes a channel from storage through FavoritesManager, then from that
 * shared list, then tells the adapter. The per-item listeners built in onBindViewHolder call back
 * into the static methods with the bound channel.
 */
package com.velvevo.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import util.StringUtils;

/**
 * Favourite channels. Click or OK plays the channel as the TV screen does; a long press removes
 * it from the favourites.
 */
public class FavoritesActivity extends AppCompatActivity {

    private ArrayList<ChannelItem> favorites;
    private FavoritesAdapter adapter;
    private TextView textViewEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        favorites = FavoritesManager.getFavorites(this);
        // The adapter is given the activity's own list, not a copy, which is what lets a removal
        // here show up in the grid.
        adapter = new FavoritesAdapter(favorites, new FavoritesListener(this));
        RecyclerView recyclerView = findViewById(R.id.recyclerViewFavorites);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        textViewEmpty = findViewById(R.id.textViewEmpty);
        textViewEmpty.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void onChannelSelected(FavoritesActivity activity, ChannelItem channel) {
        EpisodeItemVertical.playChannel(activity, channel);
    }

    public static boolean onChannelLongClicked(FavoritesActivity activity, ChannelItem channel, int position) {
        // A holder that is no longer bound to an adapter item reports NO_POSITION, and returning
        // false leaves both storage and the grid untouched.
        if (position == RecyclerView.NO_POSITION) return false;
        FavoritesManager.removeFavorite(activity, channel);
        activity.favorites.remove(position);
        // The notification comes after the list change, since the adapter reads this same list
        // when it lays out the remaining cells.
        activity.adapter.notifyItemRemoved(position);
        // Rechecked after every removal, so the empty text appears when the last favourite goes.
        activity.textViewEmpty.setVisibility(activity.favorites.isEmpty() ? View.VISIBLE : View.GONE);
        Toast.makeText(activity, "Canal '" + channel.getName() + "' eliminado de favoritos",
                Toast.LENGTH_SHORT).show();
        return true;
    }

    /** Favourite channels as MovieViewHolder3 cells (name and icon). */
    static final class FavoritesAdapter extends RecyclerView.Adapter<MovieViewHolder3> {

        private final ArrayList<ChannelItem> channels;
        private final FavoritesListener listener;

        FavoritesAdapter(ArrayList<ChannelItem> channels, FavoritesListener listener) {
            this.channels = channels;
            this.listener = listener;
        }

        @NonNull
        @Override
        public MovieViewHolder3 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = StringUtils.inflate(parent, R.layout.item_channel, parent, false);
            MovieViewHolder3 holder = new MovieViewHolder3(view);
            holder.title = view.findViewById(R.id.textViewChannelName);
            holder.image = view.findViewById(R.id.imageViewChannelIcon);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MovieViewHolder3 holder, int position) {
            ChannelItem channel = channels.get(position);
            holder.title.setText(channel.getName());
            // Glide shows the gallery placeholder until the channel icon has loaded.
            Glide.with(holder.image).load(channel.getIcono())
                    .placeholder(android.R.drawable.ic_menu_gallery).into(holder.image);
            // A recycled holder may still carry selected from an earlier item, so it is cleared on
            // every bind.
            holder.selected = false;
            // Listeners are made anew on each bind because they capture the channel, and a
            // recycled holder shows a different channel each time.
            holder.itemView.setOnClickListener(new FavoriteClickListener(holder, listener, channel, 1));
            holder.itemView.setOnKeyListener(new FavoriteKeyListener(holder, listener, channel, 1));
            holder.itemView.setOnLongClickListener(new FavoriteLongClickListener(holder, listener, channel, 1));
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }
    }
}
