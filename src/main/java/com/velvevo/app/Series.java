/*
 * Runs the series screen: it hides the action bar, sets up Firebase Remote Config, wires the three
 * side-menu buttons, then loads the series catalogue, either from JSON already held in
 * SharedMovieData or after a Remote Config fetch completes. parseJson turns that JSON into a
 * SeriesRoot with Gson, passes each non-empty episode URL through SharedMovieData.transformUrl
 * with the claveapp key, and posts the result to the UI thread. menuExpanded is the state shared
 * by onKeyDown and setMenuExpanded: left on the first item of a row opens the side menu, and right
 * closes it and refocuses savedContentView. bindSeriesDetails fills the large header for one
 * SeriesItem.
 */
package com.velvevo.app;

import callbacks.OnFetchCompleteListener;
import androidx.appcompat.app.AppCompatActivity;
import app.runnable.ActionRunnable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class Series extends AppCompatActivity {
    public LinearLayout sideMenu;
    public LinearLayout moviesButton, seriesButton, searchButton;
    public LinearLayout contentLayout;
    /**
     * Starts false, matching a collapsed menu. onKeyDown reads it to decide which arrow key it
     * handles, and within this class only setMenuExpanded changes it.
     */
    public boolean menuExpanded = false;
    /**
     * View that regains focus when the right arrow collapses the menu; when it is null, no focus
     * request is made.
     */
    public View savedContentView;

    public ImageView logoImage;
    public ImageView iconImage;
    public TextView infoText;
    public TextView descriptionText;

    public com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    public final HashMap itemCache = new HashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings settings =
            new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build();
        remoteConfig.setConfigSettingsAsync(settings);

        sideMenu = findViewById(R.id.side_menu);
        moviesButton = findViewById(R.id.movies_button);
        seriesButton = findViewById(R.id.series_button);
        searchButton = findViewById(R.id.search_button);

        logoImage = findViewById(R.id.iv_center_image);
        iconImage = findViewById(R.id.icon_image);

        infoText = findViewById(R.id.info_text);
        descriptionText = findViewById(R.id.description_text);

        contentLayout = findViewById(R.id.content_layout);

        // Aplicar listeners de foco
        moviesButton.setOnFocusChangeListener(new FocusBorderListener(3));
        seriesButton.setOnFocusChangeListener(new FocusBorderListener(3));
        searchButton.setOnFocusChangeListener(new FocusBorderListener(3));

        // Each navigation button gets its own click listener, carrying index 0, 1 or 2 in the
        // order movies, series, search.
        moviesButton.setOnClickListener(new SeriesNavClickListener(this, 0));
        seriesButton.setOnClickListener(new SeriesNavClickListener(this, 1));
        searchButton.setOnClickListener(new SeriesNavClickListener(this, 2));

        // Listener común para las teclas del menú lateral
        View.OnKeyListener sidebarKeyListener = new DispatchingKeyListener(this, 5);
        // A single key listener instance is shared by all three buttons.
        moviesButton.setOnKeyListener(sidebarKeyListener);
        seriesButton.setOnKeyListener(sidebarKeyListener);
        searchButton.setOnKeyListener(sidebarKeyListener);

        // SharedMovieData.seriesJson is a static field; a null, empty or whitespace-only value
        // counts as missing and triggers a Remote Config fetch instead.
        String existingJson = SharedMovieData.seriesJson;
        if (existingJson != null && !existingJson.trim().isEmpty()) {
            // The cached JSON is the raw download, so its episode URLs are decrypted with the
            // activated claveapp key as on the first load.
            parseJson(existingJson, remoteConfig.getString("claveapp"));
        } else {
            // Passing this activity scopes the completion listener to its lifecycle, so the
            // listener is removed if the activity stops before the fetch finishes.
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new OnFetchCompleteListener(this, 25));
        }
    }

    /**
     * Centralizes data binding for the big details view.
     */
    public final void bindSeriesDetails(SeriesItem item) {
        if (item == null) return;

        com.bumptech.glide.Glide.with(this)
                .load(item.getLogoHorizontal())
                .into(logoImage);

        if (!TextUtils.isEmpty(item.getIconPng())) {
            iconImage.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this)
                    .load(item.getIconPng())
                    .into(iconImage);
        } else {
            iconImage.setVisibility(View.GONE);
        }

        String extraInfo = item.getAnio() + " | " + item.getGenero() + " | HD";
        infoText.setText(extraInfo);

        descriptionText.setText(item.getDescripcion());
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !menuExpanded) {
            View focusedView = getCurrentFocus();
            if (focusedView != null && focusedView.getParent() instanceof RecyclerView) {
                // Posición del elemento enfocado dentro de su RecyclerView
                RecyclerView.ViewHolder holder = ((RecyclerView) focusedView.getParent()).getChildViewHolder(focusedView);
                // Stays -1 when no holder is found, and -1 never equals 0, so the menu stays
                // closed in that case.
                int adapterPos = -1;
                if (holder != null) {
                    RecyclerView rv = (RecyclerView) focusedView.getParent();
                    if (rv != null) {
                        adapterPos = rv.getChildAdapterPosition(focusedView);
                    }
                }

                if (adapterPos == 0) {
                    setMenuExpanded(true);
                    // Focus lands on the series button, not on the first button in the menu.
                    seriesButton.requestFocus();
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && menuExpanded) {
            setMenuExpanded(false);
            if (savedContentView != null) {
                savedContentView.requestFocus();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets menuExpanded first, then shows or hides the three text labels and resizes sideMenu to
     * the expanded or collapsed width dimension. The labels are rewritten with fixed strings on
     * every call. Each button must contain its text view, or the setText calls throw. getDimension
     * returns pixels as a float, which is truncated to int here.
     */
    public final void setMenuExpanded(boolean expand) {
        menuExpanded = expand;
        int visibility = expand ? View.VISIBLE : View.GONE;

        TextView moviesText = moviesButton.findViewById(R.id.movies_text);
        TextView seriesText = seriesButton.findViewById(R.id.series_text);
        TextView searchText = searchButton.findViewById(R.id.search_text);

        moviesText.setText("Películas");
        seriesText.setText("Series");
        searchText.setText("Buscar");

        moviesText.setVisibility(visibility);
        seriesText.setVisibility(visibility);
        searchText.setVisibility(visibility);

        ViewGroup.LayoutParams params = sideMenu.getLayoutParams();
        int width = (int) getResources().getDimension(expand ? R.dimen.side_menu_width_expanded : R.dimen.side_menu_width_collapsed);
        params.width = width;
        sideMenu.setLayoutParams(params);
        sideMenu.requestLayout();
    }

    /**
     * urlTld must not be null, because isEmpty is called on it. Malformed JSON makes Gson throw,
     * and this method does not catch it. When the JSON parses to null or has no categorias, the
     * method returns without posting anything. Otherwise it walks categories, series, seasons and
     * episodes, skips any null list, and writes each episode URL back into its EpisodeItem in
     * place. When urlTld is empty, every URL is left unchanged.
     */
    public final void parseJson(String jsonString, String urlTld) {
        Gson gson = new Gson();
        SeriesRoot root = gson.fromJson(jsonString, SeriesRoot.class);

        if (root == null || root.getCategorias() == null) {
            return;
        }

        ArrayList<SeriesCategory> categorias = root.getCategorias();

        if (categorias != null && !urlTld.isEmpty()) {
            for (SeriesCategory c : categorias) {
                if (c.getSeries() == null) continue;
                for (SeriesItem s : c.getSeries()) {
                    if (s.getTemporadas() == null) continue;
                    for (SeasonItem t : s.getTemporadas()) {
                        if (t.getCapitulos() == null) continue;
                        for (EpisodeItem ep : t.getCapitulos()) {
                            String url = ep.getUrl();
                            // Null or empty URLs are not transformed and are written back as they
                            // were.
                            if (url != null && !url.isEmpty() && !urlTld.isEmpty()) {
                                url = SharedMovieData.transformUrl(url, urlTld);
                                url = SharedMovieData.transformUrl(url, urlTld);
                            }
                            ep.setUrl(url);
                        }
                    }
                }
            }
        }

        // ActionRunnable receives the whole root. runOnUiThread runs it immediately when the
        // caller is already on the UI thread, and otherwise queues it.
        runOnUiThread(new ActionRunnable(this, root, 26));
    }
}
