/*
 * Shows a two-panel screen with a list of movie categories and a six-column grid of movies, built
 * from a JSON list read from the Remote Config key velvevo_pelis. The key's value is either the
 * JSON itself or an http(s) address. An address is handed to a task on a new Thread, and the text
 * that loadJsonFromUrl returns is posted back to the UI thread for parsing. Applying a category
 * list selects the first category, which fills currentMovieList with up to 100 shuffled samples
 * and sets the wide background. D-pad right and left widen or restore the right panel, and the
 * public static methods let helper classes reach the private steps.
 */
package com.velvevo.app;

import util.StringUtils;
import callbacks.OnFetchCompleteListener;
import callbacks.TokenRefreshListener;
import listeners.SearchClickListener;
import app.runnable.ActionRunnable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

@Keep
public class PeliSeries extends AppCompatActivity {

    // 左右两个面板，宽度比例由 setFullRightMode 切换。
    private View panelLeft;
    private View panelRight;
    /**
     * Wide background image that updateBackgroundBanner fills with a movie's horizontal icon, or
     * with black when the address is empty.
     */
    private android.widget.ImageView imageViewBackgroundWide;

    // 分类列表：解析自 Remote Config 中 velvevo_pelis 返回的 JSON。
    private java.util.ArrayList<MovieCategoryItem> categoryList = new java.util.ArrayList<>();
    private MovieCategoryAdapter categoryAdapter;
    private RecyclerView recyclerViewCategories;

    // 当前分类的电影列表。
    private java.util.ArrayList<MovieItem> currentMovieList = new java.util.ArrayList<>();
    /**
     * Declared as MovieListAdapter but holds a PeliSeriesListAdapter built over currentMovieList.
     */
    private MovieListAdapter movieListAdapter;
    private RecyclerView recyclerViewMovies;

    // true 表示右侧面板占满宽度，false 表示默认的 2:8 布局。
    private boolean isFullRight = false;

    // 当前选中的分类位置。
    private int currentCategoryPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pelis);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        panelLeft = findViewById(R.id.layoutDropdown1);
        panelRight = findViewById(R.id.layoutDropdown2);
        imageViewBackgroundWide = findViewById(R.id.backgroundWide);

        // 搜索按钮。
        View searchButton = findViewById(R.id.searchButton);
        SearchClickListener searchClickListener = new SearchClickListener(this, 12);
        searchButton.setOnClickListener(searchClickListener);

        // 分类列表：纵向 LinearLayoutManager。
        recyclerViewCategories = findViewById(R.id.recyclerViewCategories);
        recyclerViewCategories.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new MovieCategoryAdapter(
                categoryList,
                new MultiCallbackAdapter(this, 0));
        recyclerViewCategories.setAdapter(categoryAdapter);

        // 电影网格：6 列 GridLayoutManager，不裁剪 padding 区域。
        recyclerViewMovies = findViewById(R.id.recyclerViewMovies);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        recyclerViewMovies.setLayoutManager(gridLayoutManager);
        recyclerViewMovies.setClipToPadding(false);
        movieListAdapter = new PeliSeriesListAdapter(this, currentMovieList, new OnFetchCompleteListener(this, 21));
        recyclerViewMovies.setAdapter(movieListAdapter);

        // Called only after both adapters and both RecyclerViews exist, because applying the
        // fetched categories uses all of them.
        loadMovieCategoriesFromRemoteConfig();
    }

    // 向右 = 右侧面板占满；向左 = 恢复原始布局。
    //   其余键位走 super，保持基类行为不变。
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Left consumes the key only to leave full-right mode, and right consumes it only to enter
        // it. In full-right mode a second right goes to super, and in the default layout left goes
        // to super.
        if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT) {
            if (isFullRight) {
                setFullRightMode(false);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT && !isFullRight) {
            setFullRightMode(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static bridges that forward unchanged to the private methods, so other classes in the
     * package can trigger them by passing the activity as the first argument.
     */
    public static void focusMovies(PeliSeries activity) { activity.focusMovieRecycler(); }
    public static void showConfigError(PeliSeries activity) { activity.showConfigErrorToast(); }
    public static void openSearch(PeliSeries activity, View view) { activity.openSearchScreen(view); }
    public static void fetchCategoriesFromUrl(PeliSeries activity, String url) { activity.fetchCategoriesInBackground(url); }
    /**
     * Raw ArrayList: addAll in applyCategoryList does not check element types, so callers must
     * pass MovieCategoryItem objects, or a later read of categoryList fails with
     * ClassCastException.
     */
    public static void applyCategories(PeliSeries activity, java.util.ArrayList categories) { activity.applyCategoryList(categories); }
    public static void handleCategoriesJson(PeliSeries activity, String json) { activity.handleCategoriesJsonString(json); }
    public static void focusCategories(PeliSeries activity) { activity.focusCategoryRecycler(); }
    public static void onRemoteConfigFetched(PeliSeries activity, FirebaseRemoteConfig config, Task task) { activity.handleRemoteConfigResult(config, task); }

    // URL 内容下载失败时的提示。
    private void showConfigErrorToast() {
        Toast.makeText(this, "Error: No se pudo descargar el contenido desde la URL", Toast.LENGTH_LONG).show();
    }

    // 转交 parseMovieCategoriesJson。
    private void handleCategoriesJsonString(String data) {
        parseMovieCategoriesJson(data);
    }

    // 在后台线程下载 URL 内容：成功则回到 UI 线程解析，返回 null / 空字符串时提示错误。
    private void fetchCategoriesInBackground(String url) {
        // loadJsonFromUrl blocks on network I/O, so this must be called off the UI thread;
        // otherwise Android throws NetworkOnMainThreadException.
        String result = loadJsonFromUrl(url);
        // Null means an IOException occurred; an empty body is treated the same way and posts an
        // error task to the UI thread instead of parsing.
        if (result != null && !result.isEmpty()) {
            runOnUiThread(new PeliSeriesStringTask(this, result, 1));
        } else {
            runOnUiThread(new PeliSeriesActionTask(this, 2));
        }
    }

    // Remote Config 拉取完成：值可以是 JSON 本身，也可以是指向 JSON 的 URL（可能带引号）。
    private void handleRemoteConfigResult(FirebaseRemoteConfig config, Task task) {
        // Returns the empty default when the server holds no value, which ends at the toast below.
        String value = config.getString("velvevo_pelis");
        if (value != null && !value.trim().isEmpty()) {
            String content = value.trim();
            // A value stored as a quoted string keeps its quotes, so it goes through
            // StringUtils.stripEnds(1, 1, …) first; otherwise a quoted address would fail the http
            // prefix test and be parsed as JSON.
            if (content.startsWith("\"") && content.endsWith("\"")) {
                content = StringUtils.stripEnds(1, 1, content);
            }
            if (!content.startsWith("http://") && !content.startsWith("https://")) {
                parseMovieCategoriesJson(content);
            } else {
                // Addresses go to a new thread because loadJsonFromUrl blocks until the whole body
                // is read.
                new Thread(new PeliSeriesStringTask(this, content, 0)).start();
            }
            return;
        }
        Toast.makeText(this, "Error: No se encontr\u00f3 contenido de pel\u00edculas en Remote Config", Toast.LENGTH_LONG).show();
    }

    private void focusMovieRecycler() {
        // getChildAt(0) is the first attached child, which after scrolling may not be adapter
        // position 0; nothing happens while the grid has no children yet.
        if (recyclerViewMovies.getChildCount() > 0) {
            recyclerViewMovies.getChildAt(0).requestFocus();
        }
    }

    private void focusCategoryRecycler() {
        // Same first-attached-child rule as focusMovieRecycler.
        if (recyclerViewCategories.getChildCount() > 0) {
            recyclerViewCategories.getChildAt(0).requestFocus();
        }
    }

    private void openSearchScreen(View view) {
        startActivity(new Intent(this, SearchActivity.class));
    }

    // 替换分类列表，聚焦第一个分类并加载它的电影。
    private void applyCategoryList(ArrayList categories) {
        // The list is cleared and refilled in place rather than reassigned before
        // notifyDataSetChanged. The focus task is posted, so it runs later on the UI thread after
        // this call returns.
        categoryList.clear();
        categoryList.addAll(categories);
        categoryAdapter.notifyDataSetChanged();
        recyclerViewCategories.post(new PeliSeriesActionTask(this, 1));
        // An empty list leaves the movie grid and the background as they were.
        if (!categoryList.isEmpty()) {
            loadMoviesFromCategory(0);
        }
    }

    // 把电影列表刷新成指定分类的 samples（随机打乱，最多 100 个），并更新背景大图。
    private void loadMoviesFromCategory(int position) {
        // Out-of-range positions, including -1, are ignored and leave currentCategoryPosition
        // unchanged.
        if (position < 0 || position >= categoryList.size()) return;
        currentCategoryPosition = position;
        MovieCategoryItem category = categoryList.get(position);
        // 用 ArrayList 复制一份再 shuffle，避免污染原数据。
        // A category without samples shows an empty grid.
        java.util.ArrayList<MovieItem> shuffled = new java.util.ArrayList<>(category.getSamples() != null ? category.getSamples() : java.util.Collections.emptyList());
        java.util.Collections.shuffle(shuffled);
        // Example: 250 samples are shuffled and the first 100 are kept, giving 100 random picks;
        // 40 samples stay as all 40 in random order. subList is only a view, so it is copied into
        // its own ArrayList.
        if (shuffled.size() > 100) {
            shuffled = new java.util.ArrayList<>(shuffled.subList(0, 100));
        }
        currentMovieList.clear();
        currentMovieList.addAll(shuffled);
        movieListAdapter.notifyDataSetChanged();
        // Posted to the grid so it runs after this method returns and after the adapter change has
        // been handled.
        recyclerViewMovies.post(new PeliSeriesActionTask(this, 0));

        // 用第一部电影的横版海报更新背景。
        if (!currentMovieList.isEmpty()) {
            updateBackgroundBanner(currentMovieList.get(0).getIconoHorizontal());
        }
    }

    // 打开指定位置的电影或剧集。
    private void openMovieAtPosition(int position) {
        // position must index currentMovieList; otherwise ArrayList.get throws
        // IndexOutOfBoundsException.
        MovieItem movieItem = currentMovieList.get(position);
        // A type of "SERIE" in any letter case opens MiniPlayerSeries with no extras; every other
        // type, including null, takes the movie branch.
        if ("SERIE".equalsIgnoreCase(movieItem.getType())) {
            Intent serieIntent = new Intent(this, MiniPlayerSeries.class);
            startActivity(serieIntent);
        } else {
            Intent movieIntent = new Intent(this, MiniPlayerMovies.class);
            movieIntent.putExtra("movieTitle", movieItem.getName());
            movieIntent.putExtra("movieUrl", movieItem.getUrl());
            movieIntent.putExtra("movieIcon", movieItem.getIcono());
            movieIntent.putExtra("movieIconHorizontal", movieItem.getIconoHorizontal());
            movieIntent.putExtra("movieDescription", movieItem.getDescripcion());
            // 完整 currentMovieList 写入 SharedMovieData.movieListJson，让下一页能取到。
            SharedMovieData.movieListJson = new Gson().toJson(currentMovieList);
            startActivity(movieIntent);
        }
    }

    public static void openMovieAt(PeliSeries activity, int position) {
        activity.openMovieAtPosition(position);
    }

    public static void selectCategory(PeliSeries activity, int position) {
        activity.loadMoviesFromCategory(position);
    }

    public static void showBannerImage(PeliSeries activity, String url) {
        activity.updateBackgroundBanner(url);
    }

    private void parseMovieCategoriesJson(String jsonString) {
        try {
            // The anonymous TypeToken subclass keeps the generic element type that ArrayList.class
            // alone would lose, so Gson builds MovieCategoryItem objects.
            java.lang.reflect.Type listType = new TypeToken<java.util.ArrayList<MovieCategoryItem>>() {}.getType();
            // Gson returns null for empty input, and that case is skipped; malformed JSON throws
            // and is only logged, so the category list stays unchanged.
            java.util.ArrayList<MovieCategoryItem> result = new Gson().fromJson(jsonString, listType);
            // runOnUiThread runs the task at once when already on the UI thread, so this works
            // whether parsing happened there or on a worker thread.
            if (result != null) runOnUiThread(new ActionRunnable(this, result, 17));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // true 时左侧面板收起（weight=0），右侧面板占满（weight=10）；false 时恢复 2:8。
    //   高度保持 MATCH_PARENT，只调整宽度。
    private void setFullRightMode(boolean fullRight) {
        isFullRight = fullRight;
        // New params are built on each call with width 0, so width comes only from weight. At 2:8
        // the left panel gets 20% and the right 80%; at 0:10 the right panel gets all of it.
        LinearLayout.LayoutParams lpLeft = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (fullRight) {
            lpLeft.weight = 0.0f;
            lpRight.weight = 10.0f;
        } else {
            // 恢复到默认的 2:8 权重。
            lpLeft.weight = 2.0f;
            lpRight.weight = 8.0f;
        }
        panelLeft.setLayoutParams(lpLeft);
        panelRight.setLayoutParams(lpRight);
        panelLeft.requestLayout();
        panelRight.requestLayout();
    }

    // 用 Glide 加载背景海报；地址为空时显示黑色背景。
    private void updateBackgroundBanner(String url) {
        if (!TextUtils.isEmpty(url)) {
            // DiskCacheStrategy.ALL caches both the downloaded image and the center-cropped
            // result, so later loads of the same address reuse them.
            com.bumptech.glide.Glide.with(this).load(url).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .centerCrop().into(imageViewBackgroundWide);
        } else {
            // TextUtils.isEmpty also covers null, so a movie without a horizontal icon clears the
            // image to black instead of keeping the old one.
            imageViewBackgroundWide.setImageResource(android.R.color.black);
        }
    }

    private String loadJsonFromUrl(String urlString) {
        // 下载 URL 内容为字符串，IO 失败时返回 null。
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // HttpURLConnection throws IOException on error statuses such as 404, so those
            // responses also yield null; the reader decodes with the default charset.
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) sb.append(line).append('\n');
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
            try { if (reader != null) reader.close(); } catch (IOException ignored) {}
        }
        return null;
    }

    private void loadMovieCategoriesFromRemoteConfig() {
        FirebaseRemoteConfig frc = FirebaseRemoteConfig.getInstance();
        // Values fetched within the last 3600 seconds are served from cache instead of asking the
        // server again.
        frc.setConfigSettingsAsync(
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600)
                        .build()
        );
        HashMap<String, Object> defaults = new HashMap<>();
        // An empty default makes getString return an empty string when the server has no value,
        // which handleRemoteConfigResult reports as missing content.
        defaults.put("velvevo_pelis", "");
        frc.setDefaultsAsync(defaults);
        // The listener is registered with the activity, so Tasks drops it when the activity stops;
        // it is given this Remote Config instance.
        frc.fetchAndActivate()
                .addOnCompleteListener(this, new TokenRefreshListener(this, frc, 8));
    }

}
