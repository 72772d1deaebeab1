/*
 * Lists adult channels in a three-column grid and opens the player for the chosen one. onCreate
 * starts a remote-config fetch with no minimum interval. On completion, handleRemoteConfigResult
 * reads "velvevo_xxx" and the "claveapp" key. That value is either an http(s) URL, handed to
 * AdultosCategoryTask on a new thread, or JSON text parsed at once. parseAdultJson flattens the
 * categories into channels, decrypts their fields when a key is set, and posts the list to the UI
 * thread through ActionRunnable. setAdultChannels then rebuilds the grid. Failures surface as
 * toasts reached through the static show...Error entry points.
 */
package com.velvevo.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.appcompat.app.AppCompatActivity;

import app.runnable.ActionRunnable;

import util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

@Keep
public class AdultosActivity extends AppCompatActivity {
    /**
     * Null until remote config supplies a non-empty "claveapp". While it is null, parseAdultJson
     * leaves channel fields as received.
     */
    private String aesKey;
    /**
     * The one list instance that backs the adapter. setAdultChannels refills it in place rather
     * than replacing it.
     */
    private ArrayList<ChannelItem> adultChannels;
    private ChannelAdapter channelAdapter;
    private RecyclerView recyclerViewAdults;
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Changes each channel in place: the URL, the DRM license URI and the values of all four
     * header maps.
     */
    private void decryptChannels(ArrayList<ChannelItem> arrayList, String str) {
        for (ChannelItem channelItem : arrayList) {
            channelItem.setUrl(decryptString(channelItem.getUrl(), str));
            channelItem.setDrm_license_uri(decryptString(channelItem.getDrm_license_uri(), str));
            decryptMap(channelItem.getHeaders(), str);
            decryptMap(channelItem.getHeadersUrl(), str);
            decryptMap(channelItem.getHeadersM3u8(), str);
            decryptMap(channelItem.getHeaders2(), str);
        }
    }

    /**
     * Only values are decrypted, through entry.setValue; keys stay as they are. A null or empty
     * map is left untouched.
     */
    private void decryptMap(Map<String, String> map, String str) {
        if (map == null || map.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            entry.setValue(decryptString(entry.getValue(), str));
        }
    }

    // Values are encrypted twice with the same key
    private String decryptString(String str, String str2) {
        // An empty value or an empty key returns the input unchanged, so a missing field stays
        // null instead of reaching EncryptionUtil.
        return (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) ? str : EncryptionUtil.decrypt(EncryptionUtil.decrypt(str, str2), str2);
    }

    /**
     * Blocks on the network, so it must run off the UI thread. A null or empty body posts
     * AdultosTask with mode 0. Any other body goes to AdultosCategoryTask on the UI thread.
     */
    private void fetchAdultJsonFromUrl(String str) {
        String loadJsonFromUrl = loadJsonFromUrl(str);
        if (loadJsonFromUrl == null || loadJsonFromUrl.isEmpty()) {
            runOnUiThread(new AdultosTask(this, 0));
        } else {
            runOnUiThread(new AdultosCategoryTask(this, loadJsonFromUrl, 0));
        }
    }

    private void handleRemoteConfigResult(Task task) {
        String trim;
        String string = this.remoteConfig.getString("velvevo_xxx");
        String string2 = this.remoteConfig.getString("claveapp");
        // A missing or blank config value stops here with AdultosTask mode 1, and nothing is
        // fetched or parsed.
        if (string == null || string.trim().isEmpty()) {
            runOnUiThread(new AdultosTask(this, 1));
            return;
        }
        // An empty key leaves any earlier aesKey in place instead of clearing it.
        if (!TextUtils.isEmpty(string2)) {
            this.aesKey = string2;
        }
        String trim2 = string.trim();
        // A value wrapped in double quotes has its ends stripped before the prefix check, so a
        // quoted URL is still treated as a URL.
        if (trim2.startsWith("\"") && trim2.endsWith("\"")) {
            trim = StringUtils.stripEnds(1, 1, trim2);
        } else {
            trim = trim2;
        }
        if (trim.startsWith("http://") || trim.startsWith("https://")) {
            new Thread(new AdultosCategoryTask(this, trim, 1)).start();
        } else {
            parseAdultJson(trim);
        }
    }

    private void initRemoteConfig() {
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        // An interval of 0 makes every fetch go to the server instead of returning cached values.
        FirebaseRemoteConfigSettings build = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build();
        this.remoteConfig.setConfigSettingsAsync(build);
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(new AdultosCallback(this));
    }

    private void launchPlayer(ChannelItem channelItem) {
        // Passes both the separate fields and the whole item as JSON. The player prefers the JSON,
        // which carries the decrypted URL and headers, and uses the separate fields only as a
        // fallback.
        Intent intent = new Intent(this, AdultPlayerActivity.class);
        intent.putExtra("channelName", channelItem.getName());
        intent.putExtra("channelUrl", channelItem.getUrl());
        intent.putExtra("channelIcon", channelItem.getIcono());
        intent.putExtra("channelJson", new Gson().toJson(channelItem));
        startActivity(intent);
    }

    /**
     * Reads the body line by line, ending each line with '\n'. It returns null on any IOException,
     * which includes HTTP error statuses, because getInputStream throws for those.
     */
    private String loadJsonFromUrl(String str) {
        BufferedReader bufferedReader = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.connect();
            bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void onRemoteConfigFetched(AdultosActivity activity, Task task) {
        activity.handleRemoteConfigResult(task);
    }

    private void onConfigJsonReceived(String str) {
        parseAdultJson(str);
    }

    /**
     * Expects a JSON array of categories and appends each category's samples in order, skipping
     * categories whose samples are null. For example, categories holding 3 and 2 samples give 5
     * channels. A null or empty array posts AdultosTask mode 2. Any exception in parsing or
     * decrypting is only printed, so the user sees no message.
     */
    private void parseAdultJson(String str) {
        try {
            ArrayList arrayList = (ArrayList) new Gson().fromJson(str, new TypeToken<ArrayList<CategoryItem>>() {
            }.getType());
            if (arrayList != null && !arrayList.isEmpty()) {
                ArrayList<ChannelItem> arrayList2 = new ArrayList<>();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    CategoryItem categoryItem = (CategoryItem) it.next();
                    if (categoryItem.getSamples() != null) {
                        arrayList2.addAll(categoryItem.getSamples());
                    }
                }
                if (!TextUtils.isEmpty(this.aesKey)) {
                    decryptChannels(arrayList2, this.aesKey);
                }
                runOnUiThread(new ActionRunnable(this, arrayList2, 13));
                return;
            }
            runOnUiThread(new AdultosTask(this, 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing and refilling keeps the list instance that the adapter holds. A fresh adapter is
     * still built and set each time.
     */
    private void setAdultChannels(ArrayList<ChannelItem> arrayList) {
        this.adultChannels.clear();
        this.adultChannels.addAll(arrayList);
        setupAdapter();
    }

    private void setupAdapter() {
        // AdultosCallback serves as the item listener here and also as the remote-config
        // completion listener in initRemoteConfig.
        this.channelAdapter = new ChannelAdapter(this.adultChannels, new AdultosCallback(this));
        this.recyclerViewAdults.setAdapter(this.channelAdapter);
    }

    private void showDownloadToast() {
        Toast.makeText(this, "Error: No se pudo descargar el contenido desde la URL", Toast.LENGTH_LONG).show();
    }

    private void showNoChannelsToast() {
        Toast.makeText(this, "No se encontraron canales en el JSON de adultos", Toast.LENGTH_SHORT).show();
    }

    private void showNoContentToast() {
        Toast.makeText(this, "Error: No se encontró contenido adulto en Remote Config", Toast.LENGTH_LONG).show();
    }

    public static void showAdultChannels(AdultosActivity activity, ArrayList arrayList) {
        activity.setAdultChannels(arrayList);
    }

    public static void showNoContentError(AdultosActivity activity) {
        activity.showNoContentToast();
    }

    public static void showNoChannelsError(AdultosActivity activity) {
        activity.showNoChannelsToast();
    }

    public static void showDownloadError(AdultosActivity activity) {
        activity.showDownloadToast();
    }

    public static void fetchAdultJson(AdultosActivity activity, String str) {
        activity.fetchAdultJsonFromUrl(str);
    }

    public static void openPlayer(AdultosActivity activity, ChannelItem channelItem) {
        activity.launchPlayer(channelItem);
    }

    public static void handleConfigJson(AdultosActivity activity, String str) {
        activity.onConfigJsonReceived(str);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.adultChannels = new ArrayList<>();
        this.aesKey = null;
        setContentView(R.layout.activity_adultos);
        this.recyclerViewAdults = findViewById(R.id.recyclerViewAdults);
        // Three columns per row.
        this.recyclerViewAdults.setLayoutManager(new GridLayoutManager(this, 3));
        initRemoteConfig();
    }
}
