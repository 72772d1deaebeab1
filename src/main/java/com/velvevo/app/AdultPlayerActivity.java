/*
 * Shows one channel full screen and plays it. onCreate reads the channel from the intent,
 * preferring the Gson-parsed "channelJson" extra and falling back to the separate name, URL and
 * icon extras. It fills the title and icon, then calls startPlayback. Channels that
 * ChannelPlaybackResolver marks as flow channels are resolved on a background thread with two URLs
 * from remote config, and the result returns on the UI thread to handlePlaybackInfo. Other
 * channels get a player at once. The player field is the one resource this activity releases, in
 * onDestroy.
 */
package com.velvevo.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;

import playback.BackgroundTask;

import app.runnable.ActionRunnable;

@Keep
public class AdultPlayerActivity extends AppCompatActivity {
    private String channelIcon;
    private String channelName;
    private String channelUrl;
    /**
     * Never null once onCreate has run, because it is either parsed or built from the extras.
     * handlePlaybackInfo overwrites its URL and headers with the resolved stream.
     */
    private ChannelItem channelItem;
    private PlayerView playerView;
    /**
     * Null until a player is created, whenever SharedMovieData.createPlayer returns null, and
     * again after onDestroy.
     */
    private ExoPlayer player;
    private ImageView imageViewIcon;
    private TextView textViewChannelName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set on the window before the content view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adult_player);

        // Configurar ActionBar vía AppCompat
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        channelName = getIntent().getStringExtra("channelName");
        channelUrl = getIntent().getStringExtra("channelUrl");
        channelIcon = getIntent().getStringExtra("channelIcon");
        String jsonChannel = getIntent().getStringExtra("channelJson");
        // Absent or unparsable JSON leaves channelItem null, and parse errors are swallowed, so
        // the separate extras below take over.
        if (!TextUtils.isEmpty(jsonChannel)) {
            try {
                channelItem = new com.google.gson.Gson().fromJson(jsonChannel, ChannelItem.class);
            } catch (Exception ignored) {
            }
        }
        // Whichever source wins fills the other, so the fields and channelItem agree. For example,
        // when channelJson is present its name replaces the "channelName" extra.
        if (channelItem == null) {
            channelItem = new ChannelItem();
            channelItem.setName(channelName);
            channelItem.setUrl(channelUrl);
            channelItem.setIcono(channelIcon);
        } else {
            channelName = channelItem.getName();
            channelUrl = channelItem.getUrl();
            channelIcon = channelItem.getIcono();
        }

        playerView = findViewById(R.id.playerView);
        imageViewIcon = findViewById(R.id.imageViewIcon);
        textViewChannelName = findViewById(R.id.textViewChannelName);

        // A missing name shows the fixed text "Canal" instead of an empty title.
        textViewChannelName.setText((channelName != null) ? channelName : "Canal");

        ((RequestBuilder) Glide.with(this)
                .load(channelIcon)
                .placeholder(android.R.drawable.ic_menu_gallery))
                .into(imageViewIcon);

        startPlayback();
    }

    private void startPlayback() {
        // Playback needs a non-empty URL; without one the user gets a toast and no player or
        // thread is started.
        if (channelItem == null || TextUtils.isEmpty(channelItem.getUrl())) {
            Toast.makeText(this, "Canal inválido", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ChannelPlaybackResolver.isFlowChannel(channelItem)) {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            String magoTokenUrl = remoteConfig.getString("mago_token_url");
            String magoFlowTokenUrlFallback = remoteConfig.getString("mago_flow_token_url_fallback");
            // BackgroundTask receives this activity and both remote-config URLs. resolvePlayback
            // below takes the same pair, and the resolved result is posted back to the UI thread.
            new Thread(new BackgroundTask(this, magoTokenUrl, magoFlowTokenUrlFallback, 5)).start();
        } else {
            player = SharedMovieData.createPlayer(this, channelItem, new PlaybackErrorToast(this, 1), playerView);
            if (player == null) {
                Toast.makeText(this, "No se pudo iniciar el reproductor", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Static entry that lets outside code deliver a resolved result to the private handler.
     */
    public static void onPlaybackInfoResolved(AdultPlayerActivity activity, PlaybackInfo info) {
        activity.handlePlaybackInfo(info);
    }

    /**
     * Runs the resolution on whatever thread calls it. Only the result hand-off moves to the UI
     * thread.
     */
    public static void resolvePlayback(AdultPlayerActivity activity, String magoFlowTokenUrl, String magoFlowTokenUrlFallbackBase) {
        activity.resolvePlaybackUrlInternal(magoFlowTokenUrl, magoFlowTokenUrlFallbackBase);
    }

    private void resolvePlaybackUrlInternal(String magoFlowTokenUrl, String magoFlowTokenUrlFallbackBase) {
        PlaybackInfo info = ChannelPlaybackResolver.resolvePlaybackUrl(
            channelItem,
            magoFlowTokenUrl,
            magoFlowTokenUrlFallbackBase
        );
        // The result goes through ActionRunnable on the UI thread, so the views and the player are
        // touched only there.
        runOnUiThread(new ActionRunnable(this, info, 12));
    }

    private void handlePlaybackInfo(PlaybackInfo info) {
        // A result that arrives after onDestroy starts no player.
        if (isDestroyed()) return;
        if (info != null && info.url != null && !info.url.isEmpty()) {
            if (info.headers != null) {
                channelItem.setHeaders(info.headers);
            }
            channelItem.setUrl(info.url);
            player = SharedMovieData.createPlayer(this, channelItem, new PlaybackErrorToast(this, 0), playerView);
        } else {
            // A null info and an empty URL both end here with a long toast.
            Toast.makeText(this, "No se pudo obtener el stream Flow", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing and nulling the player ensures a repeated destroy path does not release it
        // twice.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Escape both close the activity and consume the key. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
