/*
 * Live TV with remote-control and touch navigation. Every channel change goes through
 * playCurrentChannel: it releases the old player, copies the channel and either plays it at once
 * or resolves it on a worker thread. When the player becomes ready, or when playback fails,
 * PlayerActionRunnable mode 6 runs to end the loading state. One main-thread handler holds the
 * delayed tasks for hiding the info, committing and hiding a typed number and the long-press
 * favourite. Each task is a single field instance so it can be cancelled and rescheduled, and
 * onDestroy clears them all. The floating list keeps the selected category's channels in
 * categoryChannels, which is the list its adapter was given.
 */
package com.velvevo.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.runnable.ActionRunnable;

import java.util.ArrayList;

/**
 * Live TV player. Plays channel globalIndex (1-based extra) of SharedMovieData.globalChannelsJson.
 * Up/down or the on-screen arrows change channel, digits pick one by number, LEFT/RIGHT show the
 * channel info, OK opens the channel list (the categories of SharedMovieData.categoriesJson and
 * their channels) and OK held for a second adds the channel to the favourites.
 */
public class PlayerActivity extends AppCompatActivity
        implements FloatingCategoryAdapter.Listener, FloatingChannelsAdapter.Listener {
    // How long the typed number and the channel info stay on screen, and how long OK must be held
    // to add a favourite.
    private static final long NUMBER_DELAY = 2000;
    private static final long INFO_DELAY = 4000;
    private static final long LONG_PRESS_DELAY = 1000;

    public RecyclerView categoryRecycler;
    public RecyclerView channelRecycler;
    public PlayerView playerView;
    public ExoPlayer player;
    public Player.Listener playbackListener;
    public final ArrayList<ChannelItem> channels = new ArrayList<>();
    /**
     * Zero-based index into channels; channel numbers on screen and globalIndex values are this
     * plus one.
     */
    public int currentIndex;
    /**
     * Target of digit entry; it starts equal to currentIndex and moves only when the typed number
     * is a valid channel.
     */
    public int pendingIndex;
    /**
     * Reset on each new OK press; onKeyUp opens the channel list only while it is still false.
     */
    public boolean favoriteHandled;
    // Copy of the channel being played; resolved streams put their URL and headers on it.
    public ChannelItem streamSource;
    public String streamUrl;
    public TextView popupView;
    public View infoPanel;
    public View animatedView;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final ArrayList<CategoryItem> categories = new ArrayList<>();
    private final ArrayList<ChannelItem> categoryChannels = new ArrayList<>();
    /**
     * Each task is created once, so removeCallbacks can cancel exactly the instance that
     * postDelayed scheduled.
     */
    private final PlayerActionRunnable favoriteTask = new PlayerActionRunnable(this, 0);
    private final PlayerActionRunnable hideNumberTask = new PlayerActionRunnable(this, 1);
    private final PlayerActionRunnable commitNumberTask = new PlayerActionRunnable(this, 2);
    private final PlayerActionRunnable hideInfoTask = new PlayerActionRunnable(this, 5);
    private PlayerNavClickListener nextListener;
    private PlayerNavClickListener previousListener;
    private FloatingChannelsAdapter channelsAdapter;
    private View channelListView;
    private TextView infoNumberText;
    private TextView infoNameText;
    private ImageView infoIcon;
    private int selectedCategory;
    private int typedNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        playerView = findViewById(R.id.player_view);
        animatedView = findViewById(R.id.player_loading);
        popupView = findViewById(R.id.player_number_popup);
        infoPanel = findViewById(R.id.player_info_panel);
        infoNumberText = findViewById(R.id.player_info_number);
        infoNameText = findViewById(R.id.player_info_name);
        infoIcon = findViewById(R.id.player_info_icon);
        channelListView = findViewById(R.id.player_channel_list);
        categoryRecycler = findViewById(R.id.player_categories);
        channelRecycler = findViewById(R.id.player_channels);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        channelRecycler.setLayoutManager(new LinearLayoutManager(this));

        nextListener = new PlayerNavClickListener(this, 0);
        previousListener = new PlayerNavClickListener(this, 1);
        findViewById(R.id.player_next).setOnClickListener(nextListener);
        findViewById(R.id.player_previous).setOnClickListener(previousListener);

        // A tap shows the channel info and the channel list, or closes the list when it is open.
        GestureDetector gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown keeps the detector receiving the gesture, so the tap
                // can be confirmed.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (channelListView.getVisibility() == View.VISIBLE) {
                    hideChannelList();
                } else {
                    showChannelInfo();
                    showChannelList();
                }
                return true;
            }
        });
        playerView.setOnTouchListener(new TouchHandler(gestures, 0));

        playbackListener = new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    new PlayerActionRunnable(PlayerActivity.this, 6).run();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // The player is released before the toast, so a failed stream leaves no half-built
                // player behind.
                handleStreamFailure();
                Toast.makeText(PlayerActivity.this, "Error de reproducción: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        };

        // With no shared JSON Gson yields null and the lists stay empty; playCurrentChannel then
        // returns on its range check.
        ArrayList<ChannelItem> allChannels = gson.fromJson(SharedMovieData.globalChannelsJson,
                new TypeToken<ArrayList<ChannelItem>>() {
                }.getType());
        if (allChannels != null) {
            channels.addAll(allChannels);
        }
        ArrayList<CategoryItem> allCategories = gson.fromJson(SharedMovieData.categoriesJson,
                new TypeToken<ArrayList<CategoryItem>>() {
                }.getType());
        if (allCategories != null) {
            categories.addAll(allCategories);
        }
        categoryRecycler.setAdapter(new FloatingCategoryAdapter(categories, this));
        channelsAdapter = new FloatingChannelsAdapter(categoryChannels, this);
        channelRecycler.setAdapter(channelsAdapter);

        // The extra is one-based with a default of 1, so a missing extra plays the first channel
        // (index 0).
        currentIndex = getIntent().getIntExtra("globalIndex", 1) - 1;
        playCurrentChannel();
    }

    /**
     * Plays channels[currentIndex]. TELECENTRO channels are resolved on a worker (PlayerRunnable
     * 1), Flow channels through the token service (ActionRunnable 25), the others play at once.
     */
    public void playCurrentChannel() {
        if (currentIndex < 0 || currentIndex >= channels.size()) {
            return;
        }
        // Any digit entry still in progress is retargeted at the channel now playing.
        pendingIndex = currentIndex;
        releasePlayer();
        // A deep copy made by a JSON round trip, so resolvers can change the URL and headers
        // without touching the entry in channels.
        streamSource = gson.fromJson(gson.toJson(channels.get(currentIndex)), ChannelItem.class);
        animatedView.setVisibility(View.VISIBLE);
        showChannelInfo();
        if ("TELECENTRO".equalsIgnoreCase(streamSource.getType())) {
            streamUrl = streamSource.getUrl();
            new Thread(new PlayerRunnable(this, currentIndex, 1)).start();
        } else if (ChannelPlaybackResolver.isFlowChannel(streamSource)) {
            // Both config values are read here on the UI thread and captured, so the worker only
            // makes the network call.
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            String tokenUrl = remoteConfig.getString("mago_token_url");
            String fallbackBase = remoteConfig.getString("mago_flow_token_url_fallback");
            ChannelItem source = streamSource;
            new Thread(() -> {
                PlaybackInfo info = ChannelPlaybackResolver.resolvePlaybackUrl(source, tokenUrl, fallbackBase);
                // Dropped when another channel was chosen meanwhile.
                if (source == streamSource) {
                    runOnUiThread(new ActionRunnable(this, info, 25));
                }
            }).start();
        } else {
            player = SharedMovieData.createPlayer(this, streamSource, playbackListener, playerView);
            if (player == null) {
                // createPlayer returning null is treated as a playback error, which also ends the
                // loading state.
                handleStreamFailure();
            }
        }
    }

    public void showChannelInfo() {
        if (currentIndex < 0 || currentIndex >= channels.size()) {
            return;
        }
        ChannelItem channel = channels.get(currentIndex);
        infoNumberText.setText(String.valueOf(currentIndex + 1));
        infoNameText.setText(channel.getName());
        Glide.with(this).load(channel.getIcono()).into(infoIcon);
        // Cancels a fade still running, so the alpha reset sticks; each call restarts the
        // four-second hide timer.
        infoPanel.animate().cancel();
        infoPanel.setAlpha(1f);
        infoPanel.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideInfoTask);
        handler.postDelayed(hideInfoTask, INFO_DELAY);
    }

    /**
     * Fades the info panel out; PlayerActionRunnable 4 then removes it.
     */
    public void hideChannelInfo() {
        infoPanel.animate().alpha(0f).setDuration(300).withEndAction(new PlayerActionRunnable(this, 4));
    }

    /**
     * The channel cannot be played: its player is released and the loading indicator hidden.
     */
    public void handleStreamFailure() {
        releasePlayer();
        new PlayerActionRunnable(this, 6).run();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Opens the channel list on the current channel's category, with that channel focused.
     */
    private void showChannelList() {
        int category = 0;
        int position = 0;
        // Searches every category for the current channel's one-based number; if it appears more
        // than once the last match wins, and with no match the list opens on category 0, position
        // 0.
        for (int i = 0; i < categories.size(); i++) {
            ArrayList<ChannelItem> samples = categories.get(i).getSamples();
            for (int j = 0; samples != null && j < samples.size(); j++) {
                if (samples.get(j).getGlobalIndex() == currentIndex + 1) {
                    category = i;
                    position = j;
                }
            }
        }
        channelListView.setVisibility(View.VISIBLE);
        // The channels are loaded before scrolling, so the position refers to the list of that
        // category.
        onCategoryClicked(category);
        categoryRecycler.scrollToPosition(category);
        channelRecycler.scrollToPosition(position);
        // Posted so the focus attempt runs after the recycler has laid out the scrolled rows.
        channelRecycler.post(new FocusRetryTask(this, RecyclerView.NO_POSITION, position));
    }

    private void hideChannelList() {
        channelListView.setVisibility(View.GONE);
    }

    /**
     * A digit adds to the number on screen; two seconds after the last one the channel with that
     * number plays (PlayerActionRunnable 2) and the number goes away (PlayerActionRunnable 1).
     */
    private void enterDigit(int digit) {
        // A hidden popup means a fresh entry, so the number starts from zero.
        if (popupView.getVisibility() != View.VISIBLE) {
            typedNumber = 0;
            pendingIndex = currentIndex;
        }
        typedNumber = typedNumber * 10 + digit;
        popupView.setText(String.valueOf(typedNumber));
        popupView.setVisibility(View.VISIBLE);
        // For example, with 10 channels typing 1 then 2 gives 12: the 1 set pendingIndex to 0, and
        // 12 is out of range and leaves it there.
        if (typedNumber >= 1 && typedNumber <= channels.size()) {
            pendingIndex = typedNumber - 1;
        }
        handler.removeCallbacks(commitNumberTask);
        handler.removeCallbacks(hideNumberTask);
        // Both tasks are rescheduled on every digit, so the two seconds count from the last key.
        handler.postDelayed(commitNumberTask, NUMBER_DELAY);
        handler.postDelayed(hideNumberTask, NUMBER_DELAY);
    }

    @Override
    public void onCategoryClicked(int position) {
        // Out-of-range positions are ignored, keeping the current category and its channels.
        if (position < 0 || position >= categories.size()) {
            return;
        }
        selectedCategory = position;
        categoryChannels.clear();
        if (categories.get(position).getSamples() != null) {
            categoryChannels.addAll(categories.get(position).getSamples());
        }
        channelsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRightPressed(int position) {
        // The position is not used; PlayerRunnable mode 0 is posted so it runs after the channel
        // list has handled the key.
        channelRecycler.post(new PlayerRunnable(this, 0, 0));
    }

    @Override
    public void onLeftPressed() {
        // Focus goes back to the category whose channels are being shown.
        categoryRecycler.post(new FocusRetryTask(this, selectedCategory, 0));
    }

    @Override
    public void onChannelClicked(ChannelItem channel) {
        hideChannelList();
        int index = channel.getGlobalIndex() - 1;
        // Choosing the channel already playing only closes the list, without restarting the
        // stream.
        if (index >= 0 && index < channels.size() && index != currentIndex) {
            currentIndex = index;
            playCurrentChannel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the list is open only BACK is handled here; other keys go to the default handling
        // so the list rows get D-pad navigation.
        if (channelListView.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                hideChannelList();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            enterDigit(keyCode - KeyEvent.KEYCODE_0);
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_CHANNEL_UP:
                nextListener.onClick(playerView);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                previousListener.onClick(playerView);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_INFO:
                showChannelInfo();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Held, it adds the favourite (PlayerActionRunnable 0); released sooner, onKeyUp
                // opens the channel list.
                if (event.getRepeatCount() == 0) {
                    favoriteHandled = false;
                    handler.postDelayed(favoriteTask, LONG_PRESS_DELAY);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                && channelListView.getVisibility() != View.VISIBLE) {
            // Releasing OK before one second cancels the favourite, so a short press only opens
            // the list.
            handler.removeCallbacks(favoriteTask);
            if (!favoriteHandled) {
                showChannelList();
            }
            favoriteHandled = false;
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending info, number and favourite tasks are dropped before the player is released, so
        // none of them runs afterwards.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
    }
}
