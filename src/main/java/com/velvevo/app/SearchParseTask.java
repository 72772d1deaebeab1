/*
 * Loads the search catalogue in two stages. Variant 1 runs on the UI thread, logs the input sizes,
 * turns null JSON into empty strings and starts a background thread running variant 0. Variant 0
 * clears activity.itemList and refills it with movie items from a JSON array of categories with
 * samples and series items from a JSON object whose categorias hold series, reading
 * activity.decryptKey for URLs. When parsing ends it posts RunnableTask variant 1 to the UI
 * thread, which shuffles the list into the visible results.
 */
package com.velvevo.app;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public final class SearchParseTask implements Runnable {
    /**
     * 0 parses the JSON; any other value normalises the input and starts that parse on a new
     * thread.
     */
    public final int variant;
    public final SearchActivity activity;
    /**
     * Must be non-null when variant is 0 because trim() is called on it; variant 1 guarantees
     * this.
     */
    public final String moviesJson;
    public final String seriesJson;

    public SearchParseTask(SearchActivity activity, String moviesJson, String seriesJson, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.moviesJson = moviesJson;
        this.seriesJson = seriesJson;
    }

    @Override public final void run() {
        SearchActivity activity = this.activity;
        switch (variant) {
            case 0:
                {
                    ArrayList<SearchResultItem> itemList = activity.itemList;
                    // Cleared first so a repeated search replaces the list instead of appending to
                    // it; this list is changed from the background thread.
                    itemList.clear();
                    // Parsear películas
                    if (!moviesJson.trim().isEmpty()) {
                        // One try covers the whole movie block: a malformed entry stops the
                        // remaining movies, but items already added stay and the series block
                        // still runs.
                        try {
                            JsonArray categories = new Gson().fromJson(moviesJson, JsonArray.class);
                            if (categories != null) {
                                for (int i = 0; i < categories.size(); i++) {
                                    JsonObject cat = categories.get(i).getAsJsonObject();
                                    // A category without a name gives its movies an empty category
                                    // string.
                                    String catName = cat.has("name") ? cat.get("name").getAsString() : "";
                                    if (cat.has("samples")) {
                                        JsonArray samples = cat.getAsJsonArray("samples");
                                        for (int j = 0; j < samples.size(); j++) {
                                            JsonObject movie = samples.get(j).getAsJsonObject();
                                            SearchResultItem item = new SearchResultItem();
                                            item.type = "PELICULA";
                                            if (movie.has("name")) item.title = movie.get("name").getAsString();
                                            // Desencriptar URL de película
                                            if (movie.has("url")) {
                                                String rawUrl = movie.get("url").getAsString();
                                                String decryptedUrl = SearchActivity.decryptUrlLayers(rawUrl, activity.decryptKey);
                                                if (decryptedUrl != null && (decryptedUrl.startsWith("http://") || decryptedUrl.startsWith("https://"))) {
                                                    item.url = decryptedUrl;
                                                } else if (rawUrl != null && (rawUrl.startsWith("http://") || rawUrl.startsWith("https://"))) {
                                                    item.url = rawUrl;
                                                } else {
                                                    item.url = decryptedUrl != null ? decryptedUrl : rawUrl;
                                                }
                                            }
                                            if (movie.has("icono")) item.icon = movie.get("icono").getAsString();
                                            if (movie.has("iconoHorizontal")) item.horizontalIcon = movie.get("iconoHorizontal").getAsString();
                                            if (movie.has("descripcion")) item.description = movie.get("descripcion").getAsString();
                                            // Only movie items get a category; series items leave
                                            // it unset.
                                            item.category = catName; // Nombre de categoría
                                            itemList.add(item);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("SearchActivity", "parseMovies: " + e.getMessage());
                        }
                    }
                    // Parsear y desencriptar series
                    if (!seriesJson.trim().isEmpty()) {
                        try {
                            // Series JSON must be an object with a categorias key; a top-level
                            // array throws, the exception is logged, and series are skipped.
                            JsonObject json = new Gson().fromJson(seriesJson, JsonObject.class);
                            if (json != null && json.has("categorias")) {
                                JsonArray categorias = json.getAsJsonArray("categorias");
                                for (int i = 0; i < categorias.size(); i++) {
                                    JsonObject cat = categorias.get(i).getAsJsonObject();
                                    if (cat.has("series")) {
                                        JsonArray seriesArr = cat.getAsJsonArray("series");
                                        for (int j = 0; j < seriesArr.size(); j++) {
                                            JsonObject seriesObj = seriesArr.get(j).getAsJsonObject();
                                            // Desencriptar URLs antes de mapear
                                            if (seriesObj.has("temporadas")) {
                                                // Chapter URLs are decrypted only with a non-null,
                                                // non-empty key; otherwise they reach SeriesItem
                                                // unchanged.
                                                String decryptKey = activity.decryptKey;
                                                if (decryptKey != null && !decryptKey.isEmpty()) {
                                                    JsonArray temporadasArr = seriesObj.getAsJsonArray("temporadas");
                                                    for (int k = 0; k < temporadasArr.size(); k++) {
                                                        JsonObject temporada = temporadasArr.get(k).getAsJsonObject();
                                                        if (temporada.has("capitulos")) {
                                                            JsonArray capitulosArr = temporada.getAsJsonArray("capitulos");
                                                            for (int c = 0; c < capitulosArr.size(); c++) {
                                                                JsonObject cap = capitulosArr.get(c).getAsJsonObject();
                                                                if (cap.has("url")) {
                                                                    String encrypted = cap.get("url").getAsString();
                                                                    // The url is overwritten inside the JsonObject
                                                                    // before Gson maps it, so the SeriesItem built below
                                                                    // already holds the decrypted chapter URLs.
                                                                    cap.addProperty("url", activity.decryptSmart(encrypted));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            SeriesItem series = new Gson().fromJson(seriesObj, SeriesItem.class);
                                            SearchResultItem item = new SearchResultItem();
                                            item.type = "SERIE";
                                            item.title = series.getNombre();
                                            item.icon = series.getIcono();
                                            item.horizontalIcon = series.getLogoHorizontal();
                                            item.series = series; // Guardar objeto completo
                                            // A series is dropped when a SERIE with the same
                                            // title, ignoring case, is already listed: "Dark" in
                                            // one category and "DARK" in another keep only the
                                            // first. Movies are never checked, and a series with a
                                            // null title is always added because
                                            // equalsIgnoreCase(null) is false.
                                            boolean exists = false;
                                            for (SearchResultItem existing : itemList) {
                                                if ("SERIE".equalsIgnoreCase(existing.type) && existing.title != null && existing.title.equalsIgnoreCase(item.title)) {
                                                    exists = true; break;
                                                }
                                            }
                                            if (!exists) itemList.add(item);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("SearchActivity", "parseSeries: " + e.getMessage());
                        }
                    }
                    // Posted even if both blocks failed or found nothing, so the results are
                    // refreshed, possibly to an empty list.
                    activity.runOnUiThread(new RunnableTask(activity, 1));
                    return;
                }
            default:
                {
                    // Lengths are logged as 0 for null input, so this line cannot throw.
                    Log.d("SearchActivity", "Búsqueda desde RC (descarga): pelis="
                            + (moviesJson != null ? moviesJson.length() : 0)
                            + " series=" + (seriesJson != null ? seriesJson.length() : 0));
                    // Null becomes an empty string here so the variant 0 parse sees blank input
                    // instead of throwing on trim().
                    String movies = moviesJson == null ? "" : moviesJson;
                    String series = seriesJson != null ? seriesJson : "";
                    // Parsear en segundo plano
                    new Thread(new SearchParseTask(activity, movies, series, 0)).start();
                    return;
                }
        }
    }
}
