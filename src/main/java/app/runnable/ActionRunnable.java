/*
 * Runs one of many deferred actions on a target object, picked by an integer mode given at
 * construction, so one Runnable type can be posted to handlers, executors or the UI thread for
 * player, audio, surface, token, font and screen work. The constructor stores a target, one
 * argument and the mode. run() switches on the mode, casts the target and the argument to the
 * types that case expects, and calls into them. Several cases change shared state on their
 * targets, such as the player's pending acknowledgement count or the audio sink's static release
 * counter. If the mode and the object types don't match, the cast throws a ClassCastException when
 * run() executes.
 */
package app.runnable;

import callbacks.OnFetchCompleteListener;

import callbacks.TokenRefreshListener;

import tasks.AutoSlideRunnable;

import adapters.ContentAdapter;

import playback.CompositeTimeline;
import playback.ListenerHolder;
import playback.MediaSourceHolder;
import playback.PlaybackInfoUpdate;
import playback.PlaybackPeriod;
import playback.PlayerComponent;
import playback.PlayerCore;
import playback.PlayerInternal;

import analytics.AnalyticsDispatcher;
import analytics.EventAction;

import audio.AudioEventBridge;
import audio.AudioSinkImpl;

import surface.SurfaceTextureOwner;

import session.SessionManager;
import session.SessionReference;

import profile.DeferredInstallTask;
import profile.HandlerFactory;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.internal.InternalTokenResult;
import com.google.gson.Gson;
import com.velvevo.app.AdultPlayerActivity;
import com.velvevo.app.AdultosActivity;
import com.velvevo.app.ClickActionListener;
import com.velvevo.app.EpisodeItemVertical;
import com.velvevo.app.FocusFirstChildTask;
import com.velvevo.app.HeroPageChangeCallback;
import com.velvevo.app.MovieCategoryItem;
import com.velvevo.app.MovieItem;
import com.velvevo.app.MovieListAdapterGeneric;
import com.velvevo.app.PeliSeries;
import com.velvevo.app.PeliSeriesNetflixActivity;
import com.velvevo.app.PeliSeriesVertical;
import com.velvevo.app.PlaybackInfo;
import com.velvevo.app.Player2;
import com.velvevo.app.PlayerActivity;
import com.velvevo.app.PlayerEventListener;
import com.velvevo.app.PlayerWrapper;
import com.velvevo.app.R;
import com.velvevo.app.SeriesCategory;
import com.velvevo.app.SeriesConsumer;
import com.velvevo.app.SeriesItem;
import com.velvevo.app.SeriesRoot;
import com.velvevo.app.Series;
import com.velvevo.app.SharedMovieData;
import com.velvevo.app.SplashActivity;
import com.velvevo.app.UpdateCheckResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Instances never change after construction. The switch in run() gives each mode value its
 * meaning, so a new action needs a mode number that no case uses yet.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 each have their own case, and any other value
     * falls to the default branch.
     */
    public final int mode;
    /**
     * Receiver of the action. Its runtime type must match what the chosen mode casts it to.
     */
    public final Object target;
    /**
     * Payload for the action, such as a Typeface, a PlaybackInfoUpdate, DecoderCounters, a String
     * or a list. Mode 25 checks it for null explicitly.
     */
    public final Object argument;

    /**
     * Parameters come as target, argument, mode, unlike the field order. Mode 24 builds an
     * instance in this order.
     */
    public ActionRunnable(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Builds an event time for the analytics dispatcher's current period and sends event 1020 with
     * a listener that holds the counters. Mode 7 is its only caller here.
     */
    private final void dispatchUpdate() {
        AudioEventBridge holder = (AudioEventBridge) this.target;
        DecoderCounters counters = (DecoderCounters) argument;
        holder.getClass();
        synchronized (counters) {
        }
        PlayerComponent playerHolder = holder.component;
        int sdkInt = Util.SDK_INT;
        AnalyticsDispatcher analytics = playerHolder.player.analytics;
        EventTime eventTime = analytics.createEventTime((MediaPeriodId) analytics.queue.currentPeriod);
        analytics.sendEvent(eventTime, 1020, new OnFetchCompleteListener(eventTime, counters, 10));
    }

    // The mode chosen at construction selects which deferred action runs.
    @Override
    public final void run() {
        // Mode 20 uses item for the category it finds. Mode 1 passes flag to updatePlaybackInfo as
        // the discontinuity flag, and flag starts as true.
        MovieCategoryItem item = null;
        boolean flag = true;
        switch (this.mode) {
            case 0:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) argument);
                return;
            case 1: {
                PlayerCore player = (PlayerCore) this.target;
                PlaybackInfoUpdate update = (PlaybackInfoUpdate) argument;
                // Each update acknowledges ackCount operations, and the info is applied only once
                // the pending count reaches zero. For example, 2 pending minus an ackCount of 1
                // leaves 1, so the apply step is deferred. The discontinuity and play reason are
                // still recorded either way.
                int pending = player.pendingAcks -= update.ackCount;
                if (update.hasDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (update.hasPlayReason) {
                    player.pendingPlayReason = update.playReason;
                }
                if (pending == 0) {
                    Timeline timeline = update.info.timeline;
                    // When a non-empty timeline turns empty, the masked window index and position
                    // are reset to -1 and 0.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingIndex = -1;
                        player.maskingPosition = 0L;
                    }
                    // Child timelines are copied onto the source holders by index. This needs both
                    // lists to have the same length, and checkState throws otherwise.
                    if (!timeline.isEmpty()) {
                        List list = Arrays.asList(((CompositeTimeline) timeline).timelines);
                        Assertions.checkState(list.size() == player.sourceHolders.size());
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            ((MediaSourceHolder) player.sourceHolders.get(i1)).timeline = (Timeline) list.get(i1);
                        }
                    }
                    long position;
                    if (player.pendingDiscontinuity) {
                        // A pending discontinuity is reported only if the period or position
                        // changed. The same period id with a requested position equal to the
                        // current one clears the flag and leaves the position unset.
                        if (update.info.periodId.equals(player.playbackInfo.periodId) && update.info.requestedPosition == player.playbackInfo.position) {
                            flag = false;
                        }
                        if (flag) {
                            // For a non-ad period in a non-empty timeline, the period's offset in
                            // its window is added. A requested position of 3000 with
                            // positionInWindowUs 2000 gives 5000.
                            if (!timeline.isEmpty() && !update.info.periodId.isAd()) {
                                PlaybackPeriod period = update.info;
                                MediaPeriodId id = period.periodId;
                                long requestedPosition = period.requestedPosition;
                                Object periodUid = id.periodUid;
                                Timeline.Period timelinePeriod = player.period;
                                timeline.getPeriodByUid(periodUid, timelinePeriod);
                                position = requestedPosition + timelinePeriod.positionInWindowUs;
                            } else {
                                position = update.info.requestedPosition;
                            }
                        } else {
                            position = C.TIME_UNSET;
                        }
                    } else {
                        // With no pending discontinuity, no position is reported and the flag is
                        // false.
                        position = C.TIME_UNSET;
                        flag = false;
                    }
                    // Cleared before applying, so the next batch of updates starts without a stale
                    // discontinuity.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackInfo(update.info, 1, player.pendingPlayReason, flag, player.pendingDiscontinuityReason, position, -1, false);
                }
                return;
            }
            case 2: {
                // Mode 2 delivers a player message to its target on the thread running this
                // runnable.
                PlayerMessage message = (PlayerMessage) argument;
                ((PlayerInternal) this.target).getClass();
                try {
                    if (false) {
                        throw (ExoPlaybackException) null;
                    }
                    synchronized (message) {
                    }
                    try {
                        // markAsProcessed runs in finally, so anyone waiting on the message is
                        // released even when the handler throws.
                        message.getTarget().handleMessage(message.getType(), message.getPayload());
                    } finally {
                        message.markAsProcessed(true);
                    }
                    return;
                } catch (ExoPlaybackException error) {
                    // A checked playback error is logged and rethrown unchecked, because run()
                    // cannot throw checked exceptions.
                    com.google.android.exoplayer2.util.Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error);
                    throw new RuntimeException(error);
                }
            }
            case 3: {
                // Mode 3 reads the observer's current network type and passes it to one listener.
                int networkType = ((NetworkTypeObserver) this.target).getNetworkType();
                ((NetworkTypeObserver.Listener) argument).onNetworkTypeChanged(networkType);
                return;
            }
            case 4: {
                AudioEventBridge holder = (AudioEventBridge) this.target;
                DecoderCounters counters = (DecoderCounters) argument;
                holder.getClass();
                synchronized (counters) {
                }
                PlayerComponent playerHolder = holder.component;
                int sdkInt = Util.SDK_INT;
                AnalyticsDispatcher analytics = playerHolder.player.analytics;
                // Mode 4 sends analytics event 1013 for the current period with an EventAction
                // built from 14. Unlike mode 7, it does not pass the counters to the event.
                analytics.sendEvent(analytics.createEventTime((MediaPeriodId) analytics.queue.currentPeriod), 1013, new EventAction(14));
                return;
            }
            case 5: {
                AudioTrack track = (AudioTrack) this.target;
                ConditionVariable releaseCondition = (ConditionVariable) argument;
                try {
                    // Flush and release sit inside try, so even if either one throws, waiters are
                    // still released and the pending release count still drops.
                    track.flush();
                    track.release();
                } finally {
                    releaseCondition.open();
                    synchronized (AudioSinkImpl.releaseLock) {
                        // Each release decrements the shared count under the lock. The release
                        // that brings it to zero shuts down the executor and sets the field to
                        // null.
                        if (--AudioSinkImpl.pendingReleaseCount == 0) {
                            AudioSinkImpl.releaseExecutor.shutdown();
                            AudioSinkImpl.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
            case 6: {
                AudioEventBridge holder = (AudioEventBridge) this.target;
                holder.getClass();
                int sdkInt = Util.SDK_INT;
                PlayerCore player = holder.component.player;
                // The video size is stored on the player before listeners receive event 25, so they
                // read the new value.
                VideoSize videoSize = player.videoSize = (VideoSize) argument;
                ListenerHolder wrapper = new ListenerHolder(videoSize);
                player.listeners.send(25, wrapper);
                return;
            }
            case 7:
                dispatchUpdate();
                return;
            case 8: {
                // Mode 8 swaps in a new Surface built from the given texture, keeping references
                // to the old pair.
                SurfaceTextureOwner owner = (SurfaceTextureOwner) this.target;
                SurfaceTexture oldTexture = owner.texture;
                Surface oldSurface = owner.surface;
                SurfaceTexture newTexture;
                Surface surface = new Surface(newTexture = (SurfaceTexture) argument);
                owner.texture = newTexture;
                owner.surface = surface;
                // Every registered player gets the new surface before the old texture and surface
                // are released, so no player is left holding a released surface.
                for (PlayerComponent holder : (CopyOnWriteArrayList<PlayerComponent>) owner.listeners) {
                    holder.player.setSurface(surface);
                }
                // The old objects are null when nothing was set before, so each is released only
                // if present.
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
            case 9: {
                SessionReference registration = (SessionReference) this.target;
                SessionManager host = registration.manager;
                // A session is acquired only while the manager holds at least one reference and
                // this registration has not been released. Otherwise the call does nothing.
                if (host.refCount != 0 && !registration.released) {
                    Looper looper = host.looper;
                    looper.getClass();
                    Format format = (Format) argument;
                    // The acquired session is stored on the registration before the registration
                    // joins the manager's references.
                    registration.session = host.acquire(looper, registration.eventDispatcher, format, false);
                    host.references.add(registration);
                }
                return;
            }
            case 10:
                // Modes 10 and 11 forward a token result, with its change listener, to static
                // helpers of the Firebase token providers.
                AndroidAppCheckTokenProvider.f((TokenProvider.TokenChangeListener) this.target, (AppCheckTokenResult) argument);
                return;
            case 11:
                AndroidAuthTokenProvider.c((TokenProvider.TokenChangeListener) this.target, (InternalTokenResult) argument);
                return;
            case 12:
                // Modes 12 to 19 pass the argument to a static helper on the target screen, cast
                // to the type that helper takes.
                AdultPlayerActivity.onPlaybackInfoResolved((AdultPlayerActivity) this.target, (PlaybackInfo) argument);
                return;
            case 13: {
                ArrayList channels = (ArrayList) argument;
                AdultosActivity.showAdultChannels((AdultosActivity) this.target, channels);
                return;
            }
            case 14: {
                String json = (String) argument;
                EpisodeItemVertical.callCheckUpdateFromUrl((EpisodeItemVertical) this.target, json);
                return;
            }
            case 15: {
                ArrayList categories = (ArrayList) argument;
                EpisodeItemVertical.callOnCategoriesParsed((EpisodeItemVertical) this.target, categories);
                return;
            }
            case 16: {
                Exception error = (Exception) argument;
                EpisodeItemVertical.callShowProcessError((EpisodeItemVertical) this.target, error);
                return;
            }
            case 17: {
                ArrayList categories = (ArrayList) argument;
                PeliSeries.applyCategories((PeliSeries) this.target, categories);
                return;
            }
            case 18:
                PeliSeriesNetflixActivity.showToastMessage((PeliSeriesNetflixActivity) this.target, (String) argument);
                return;
            case 19: {
                ArrayList categories = (ArrayList) argument;
                PeliSeriesNetflixActivity.onCategoriesParsed((PeliSeriesNetflixActivity) this.target, categories);
                return;
            }
            case 20: {
                PeliSeriesVertical screen = (PeliSeriesVertical) this.target;
                ArrayList categories = screen.categories;
                // The screen's category list is refilled in place rather than reassigned.
                categories.clear();
                categories.addAll((ArrayList) argument);
                for (MovieCategoryItem category : (ArrayList<MovieCategoryItem>) categories) {
                    // The first category whose name matches the recommended label, ignoring case,
                    // feeds the hero pager. The loop stops at that match.
                    if ("⚡Recomendados⚡".equalsIgnoreCase(category.getName())) {
                        item = category;
                        break;
                    }
                }
            
                if (item != null && item.getSamples() != null && !item.getSamples().isEmpty()) {
                    ArrayList samples = new ArrayList<>(item.getSamples());
                    ArrayList heroMovies = screen.heroMovies;
                    heroMovies.clear();
                    // The hero pager shows at most the last ten samples. With 25 samples it takes
                    // indices 15 to 24.
                    if (samples.size() > 10) {
                        heroMovies.addAll(samples.subList(samples.size() - 10, samples.size()));
                    } else {
                        heroMovies.addAll(samples);
                    }
            
                    MovieListAdapterGeneric heroAdapter = new MovieListAdapterGeneric(heroMovies, new OnFetchCompleteListener(screen, 22), 0);
                    // An empty hero list hides the pager and its indicator, then falls back to
                    // ensureInitialHero.
                    if (heroMovies.isEmpty()) {
                        View heroPagerView = screen.heroPager;
                        if (heroPagerView != null) {
                            heroPagerView.setVisibility(View.GONE);
                        }
                        View heroIndicatorView = screen.heroIndicator;
                        if (heroIndicatorView != null) {
                            heroIndicatorView.setVisibility(View.GONE);
                        }
                        screen.ensureInitialHero();
                    } else {
                        screen.heroPager.setAdapter(heroAdapter);
                        screen.heroPager.setVisibility(View.VISIBLE);
                        // The indicator shows only when there is more than one hero to page
                        // through.
                        screen.heroIndicator.setVisibility(heroMovies.size() > 1 ? View.VISIBLE : View.GONE);
                        // The old page callback is unregistered before a new one is registered, so
                        // repeated runs do not stack callbacks.
                        if (screen.pagerCallback != null) {
                            HeroPageChangeCallback oldCallback = screen.heroCallback;
                            if (oldCallback != null) {
                                screen.heroPager.unregisterOnPageChangeCallback(oldCallback);
                            }
                            HeroPageChangeCallback callback = screen.heroCallback = new HeroPageChangeCallback(screen, 0);
                            screen.heroPager.registerOnPageChangeCallback(callback);
                        }
                        // The first hero is bound at once, and auto sliding is scheduled to start
                        // after 2000 ms.
                        screen.bindHero((MovieItem) heroMovies.get(0));
                        screen.heroPager.postDelayed(new AutoSlideRunnable(screen, 8), 2000L);
                    }
                } else {
                    View heroPagerView = screen.heroPager;
                    if (heroPagerView != null) {
                        heroPagerView.setVisibility(View.GONE);
                    }
                    View heroIndicatorView = screen.heroIndicator;
                    if (heroIndicatorView != null) {
                        heroIndicatorView.setVisibility(View.GONE);
                    }
                    screen.ensureInitialHero();
                }
            
                // All rows are rebuilt from scratch on each run.
                screen.rowContainer.removeAllViews();
                ArrayList resumeItems = new ArrayList<>();
                // Saved progress maps a key to a JSON string. Gson parses each into a Map whose
                // numbers come back as doubles, so they are read back through String and
                // parseDouble.
                HashMap resumeMap = SharedMovieData.getPlaybackProgress(screen);
                if (!resumeMap.isEmpty()) {
                    for (Map.Entry entry : (Set<Map.Entry>) resumeMap.entrySet()) {
                        Map resumeData = (Map) new Gson().fromJson((String) entry.getValue(), Map.class);
                        long resumePosition = (long) Double.parseDouble(String.valueOf(resumeData.get("position")));
                        // Items more than 95% watched are skipped. With a duration of 1000 the
                        // limit is 950, so position 960 is left out and 950 is kept.
                        if (resumePosition > (long) Double.parseDouble(String.valueOf(resumeData.get("duration"))) * 0.95) {
                            continue;
                        }
                        MovieItem resumeMovie = new MovieItem();
                        // The title falls back to the map key when the JSON has no title entry.
                        resumeMovie.setName((String) resumeData.getOrDefault("title", entry.getKey()));
                        resumeMovie.setUrl((String) resumeData.get("url"));
                        resumeMovie.setIcono((String) resumeData.get("icono"));
                        resumeMovie.setIconoHorizontal((String) resumeData.get("iconoHorizontal"));
                        // Resume entries here are always typed as movies and carry their saved
                        // position.
                        resumeMovie.setType("PELICULA");
                        resumeMovie.setResumePosition(resumePosition);
                        resumeItems.add(resumeMovie);
                    }
                }
            
                // The resume row is added before any category row, and only when at least one
                // entry remains.
                if (!resumeItems.isEmpty()) {
                    View row = screen.getLayoutInflater().inflate(R.layout.category_row, screen.rowContainer, false);
                    ((TextView) row.findViewById(R.id.category_title)).setText("CONTINUAR VIENDO");
                    RecyclerView recycler = (RecyclerView) row.findViewById(R.id.movie_list);
                    recycler.setLayoutManager(new LinearLayoutManager(screen, 0, false));
                    recycler.setAdapter(new ContentAdapter(screen, resumeItems, new TokenRefreshListener(screen, resumeItems, 9)));
                    screen.rowContainer.addView(row);
                }
            
                // The recommended category only feeds the hero pager and gets no row of its own.
                for (MovieCategoryItem category : (ArrayList<MovieCategoryItem>) categories) {
                    // Categories without samples get no row.
                    if ("⚡Recomendados⚡".equalsIgnoreCase(category.getName()) || category.getSamples() == null) {
                        continue;
                    }
                    View row = screen.getLayoutInflater().inflate(R.layout.category_row, screen.rowContainer, false);
                    ((TextView) row.findViewById(R.id.category_title)).setText(category.getName());
                    RecyclerView recycler = (RecyclerView) row.findViewById(R.id.movie_list);
                    recycler.setLayoutManager(new LinearLayoutManager(screen, 0, false));
                    ArrayList shuffled = new ArrayList<>(category.getSamples());
                    // Each run shows a row's samples in a new random order. The copy leaves the
                    // category's own list unshuffled.
                    Collections.shuffle(shuffled);
                    // Lists longer than 200000 are cut to their first 200000 after shuffling.
                    if (shuffled.size() > 200000) {
                        shuffled.subList(200000, shuffled.size()).clear();
                    }
                    recycler.setAdapter(new ContentAdapter(screen, shuffled, new TokenRefreshListener(screen, shuffled, 9)));
                    row.findViewById(R.id.see_all).setOnClickListener(new ClickActionListener(screen, category, 1));
                    row.findViewById(R.id.see_all).setVisibility(View.VISIBLE);
                    screen.rowContainer.addView(row);
                }
            
                // Called again after the rows are built, so a hero is ensured whichever branch ran
                // above.
                screen.ensureInitialHero();
                return;
            }
            case 21: {
                PeliSeriesVertical screen = (PeliSeriesVertical) this.target;
                screen.getClass();
                // Mode 21 shows the argument as a long toast on the screen.
                Toast.makeText(screen, (String) argument, 1).show();
                return;
            }
            case 22: {
                // Mode 22 shows the message as a long toast and then finishes the player screen.
                // Mode 24 posts it for playback errors.
                Activity activity = (Player2) this.target;
                activity.getClass();
                Toast.makeText(activity, (String) argument, 1).show();
                activity.finish();
                return;
            }
            case 23: {
                Player2 player = (Player2) ((PlayerWrapper) this.target).owner;
                String current = player.currentUrl;
                String url = (String) argument;
                // A stream is loaded only when the URL differs from the current one. A null
                // current URL always loads, and the same URL twice is ignored.
                if (current == null || !current.equals(url)) {
                    player.currentUrl = url;
                    Player2.loadStream(player, url);
                }
                return;
            }
            case 24: {
                PlayerEventListener listener = (PlayerEventListener) this.target;
                listener.getClass();
                // A fixed prefix goes before the exception text. A null exception message appears
                // as the word null.
                String message = "Error del reproductor: " + ((PlaybackException) argument).getMessage();
                Activity activity = listener.player;
                activity.getClass();
                Log.e("Player2", "Error: " + message);
                // The toast and finish are posted to the UI thread through mode 22 rather than run
                // here.
                activity.runOnUiThread(new ActionRunnable(activity, message, 22));
                return;
            }
            case 25: {
                PlayerActivity screen = (PlayerActivity) this.target;
                PlaybackInfo info = (PlaybackInfo) argument;
                // A player is built only for non-null info with a non-empty URL. Any other case
                // reports a stream failure and shows a short toast.
                if (info != null) {
                    screen.getClass();
                    String url = info.url;
                    if (url != null && !url.isEmpty()) {
                        Map<String, String> headers = info.headers;
                        // Headers, when present, are set before the URL, and the player is created
                        // only after the stream source is configured.
                        if (headers != null) {
                            screen.streamSource.setHeaders(headers);
                        }
                        screen.streamSource.setUrl(info.url);
                        screen.player = SharedMovieData.createPlayer(screen, screen.streamSource, screen.playbackListener, screen.playerView);
                        return;
                    }
                }
                screen.handleStreamFailure();
                Toast.makeText(screen, "No se pudo obtener el stream Flow", 0).show();
                return;
            }
            case 26: {
                Series screen = (Series) this.target;
                screen.getClass();
                SeriesRoot root = (SeriesRoot) argument;
                ArrayList<SeriesCategory> categorias = root.getCategorias();
                // Mode 26 clears the layout and builds one row per category that has series.
                screen.contentLayout.removeAllViews();
                for (int i = 0; i < categorias.size(); i++) {
                    SeriesCategory category = categorias.get(i);
                    if (category.getSeries() == null || category.getSeries().isEmpty()) {
                        continue;
                    }
                    View row = screen.getLayoutInflater().inflate(R.layout.category_row, screen.contentLayout, false);
                    TextView title = (TextView) row.findViewById(R.id.category_title);
                    RecyclerView recycler = (RecyclerView) row.findViewById(R.id.movie_list);
                    title.setText(category.getNombre());
                    recycler.setLayoutManager(new LinearLayoutManager(screen, 0, false));
                    ArrayList list = new ArrayList<>(category.getSeries());
                    Collections.shuffle(list);
                    // After shuffling, lists over 200 are trimmed into a new list of their first
                    // 200. For example, 350 series give 200 random ones.
                    if (list.size() > 200) {
                        list = new ArrayList<>(list.subList(0, 200));
                    }
                    recycler.setAdapter(new ContentAdapter(list, new SeriesConsumer(screen, 0), new SeriesConsumer(screen, 1), new SeriesConsumer(screen, 2)));
                    // Only the category at index 0 gets initial focus and has its first series
                    // bound to the details. If that category is skipped as empty, no row gets
                    // them.
                    if (i == 0) {
                        recycler.post(new FocusFirstChildTask(recycler, 1));
                        if (!list.isEmpty()) {
                            screen.bindSeriesDetails((SeriesItem) list.get(0));
                        }
                    }
                    screen.contentLayout.addView(row);
                }
                ArrayList<SeriesCategory> categoriesForCache = root.getCategorias();
                // The cache is rebuilt from all categories, keyed by series name, and includes
                // series trimmed from the rows. A name that appears twice keeps the last item
                // seen.
                HashMap cache = screen.itemCache;
                cache.clear();
                for (SeriesCategory category : categoriesForCache) {
                    if (category.getSeries() == null) {
                        continue;
                    }
                    for (SeriesItem item1 : category.getSeries()) {
                        cache.put(item1.getNombre(), item1);
                    }
                }
                return;
            }
            case 27:
                // Modes 27 and 28 forward the update check result and the download status to
                // static helpers on the splash screen.
                SplashActivity.callUpdateResult((SplashActivity) this.target, (UpdateCheckResult) argument);
                return;
            case 28:
                SplashActivity.callDownloadAppStatus((SplashActivity) this.target, (String) argument);
                return;
            default:
                ((ProfileInstallerInitializer) this.target).getClass();
                // On SDK 28 and above an async main-looper handler is used, and a plain one
                // otherwise.
                Handler handler = Build.VERSION.SDK_INT >= 28
                        ? HandlerFactory.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // The install task runs after 5000 ms plus a random 0 to 999 ms, so between 5000
                // and 5999 ms.
                int delay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new DeferredInstallTask((Context) argument, 0), delay + 5000);
                return;
        }
    }
}
