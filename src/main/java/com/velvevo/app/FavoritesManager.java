/*
 * Every call reads the whole list back from one preferences string, changes it and writes it all
 * back. Callers therefore get a fresh list each time and never share one with the store. Add and
 * remove both find a channel with indexOf, which compares name and url only.
 */
package com.velvevo.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Favourite channels, kept as a Gson list in the app's SharedPreferences. A channel counts once:
 * the same name and url are not added again.
 */
public final class FavoritesManager {

    private static final String PREFS_NAME = "favorites";
    private static final String KEY_CHANNELS = "channels";

    private FavoritesManager() {
    }

    public static ArrayList<ChannelItem> getFavorites(Context context) {
        String json = prefs(context).getString(KEY_CHANNELS, null);
        // A missing key and stored text that Gson turns into null both come back as an empty list
        // rather than null.
        ArrayList<ChannelItem> list = json == null ? null
                : new Gson().fromJson(json, new TypeToken<ArrayList<ChannelItem>>() {
                }.getType());
        return list != null ? list : new ArrayList<>();
    }

    public static void addFavorite(Context context, ChannelItem channel) {
        ArrayList<ChannelItem> list = getFavorites(context);
        // Example: with a stored channel named X at url u1, adding X at u2 finds no match and is
        // saved, while adding X at u1 again is skipped.
        if (indexOf(list, channel) == -1) {
            list.add(channel);
            save(context, list);
        }
    }

    public static void removeFavorite(Context context, ChannelItem channel) {
        ArrayList<ChannelItem> list = getFavorites(context);
        int index = indexOf(list, channel);
        if (index != -1) {
            list.remove(index);
            save(context, list);
        }
    }

    private static int indexOf(ArrayList<ChannelItem> list, ChannelItem channel) {
        for (int i = 0; i < list.size(); i++) {
            ChannelItem item = list.get(i);
            if (Objects.equals(item.getName(), channel.getName())
                    && Objects.equals(item.getUrl(), channel.getUrl())) {
                return i;
            }
        }
        return -1;
    }

    private static void save(Context context, ArrayList<ChannelItem> list) {
        // apply updates the preferences in memory at once and writes to disk in the background, so
        // a getFavorites call right after sees the change.
        prefs(context).edit().putString(KEY_CHANNELS, new Gson().toJson(list)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
