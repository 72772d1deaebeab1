/*
 * Runs one deferred action that needs a single int, chosen by a mode set at construction. The
 * actions are reporting a font load failure, applying an audio focus change to the player,
 * forwarding a category click, or selecting a category on a screen. run() switches on the mode,
 * casts the target to the type that case expects and passes the stored value. A mode outside 0 to
 * 3 does nothing.
 */
package app.runnable;

import playback.AudioFocusController;
import playback.FocusChangeListener;
import playback.PlayerComponent;
import playback.PlayerCore;

import util.StringUtils;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.exoplayer2.audio.AudioAttributes;

import com.velvevo.app.FloatingCategoryAdapter;
import com.velvevo.app.PeliSeries;
import com.velvevo.app.FloatingCategoryHolder;
import com.velvevo.app.SeriesSelectionCallback;
import com.velvevo.app.MultiCallbackAdapter;

public final class FocusRunnable implements Runnable {
    public final int mode;
    public final Object target;
    /**
     * The int handed to the chosen callback, such as a focus change code or a category position.
     */
    public final int value;

    /**
     * Parameters come as value, mode, target, unlike the field order.
     */
    public FocusRunnable(int value, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    // The mode chosen at construction selects which deferred action runs with the int value.
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrievalFailed(this.value);
                return;
            case 1: {
                AudioFocusController audioFocus = ((FocusChangeListener) this.target).manager;
                audioFocus.getClass();
                // Volume commands for updatePlayWhenReady: 2 when play-when-ready is set, 1 when
                // it is not.
                int playingVolumeHigh = 2;
                int playingVolumeLow = 1;
                int focusChange = this.value;
                // Codes -3 and -2 take the lower branch, and -1 and 1 take the upper ones. Any
                // other code is only logged.
                if (focusChange != -3 && focusChange != -2) {
                    if (focusChange != -1) {
                        if (focusChange != 1) {
                            StringUtils.logValue(focusChange, "Unknown focus change type: ", "AudioFocusManager");
                        } else {
                            // Code 1 sets focus state 1 and updates the player with command 1 and
                            // its current play-when-ready flag.
                            audioFocus.setFocusState(1);
                            PlayerComponent chip = audioFocus.component;
                            if (chip != null) {
                                PlayerCore player = chip.player;
                                player.updatePlayWhenReady(1, player.getPlayWhenReady(), 1);
                            }
                        }
                    } else {
                        // Code -1 updates the player with command -1 first, then abandons focus.
                        PlayerComponent chip = audioFocus.component;
                        if (chip != null) {
                            PlayerCore player = chip.player;
                            boolean playWhenReady = player.getPlayWhenReady();
                            player.updatePlayWhenReady(-1, playWhenReady, !playWhenReady ? playingVolumeLow : playingVolumeHigh);
                        }
                        audioFocus.abandonFocus();
                    }
                } else {
                    // Code -3 changes the player only when the attributes have content type 1.
                    // Otherwise it sets focus state 3 and returns without touching the player.
                    if (focusChange != -2) {
                        AudioAttributes attributes = audioFocus.attributes;
                        if ((attributes != null && attributes.contentType == 1 ? 1 : 0) == 0) {
                            audioFocus.setFocusState(3);
                            return;
                        }
                    }
                    // Code -2, and code -3 with content type 1, update the player with command 0
                    // and then set focus state 2.
                    PlayerComponent chip = audioFocus.component;
                    if (chip != null) {
                        PlayerCore player = chip.player;
                        boolean playWhenReady = player.getPlayWhenReady();
                        player.updatePlayWhenReady(0, playWhenReady, playWhenReady ? playingVolumeHigh : playingVolumeLow);
                    }
                    audioFocus.setFocusState(2);
                }
                return;
            }
            case 2:
                // Mode 2 passes the clicked position to the adapter's listener.
                FloatingCategoryAdapter.getListener(((FloatingCategoryHolder) this.target).adapter).onCategoryClicked(this.value);
                return;
            case 3: {
                SeriesSelectionCallback callback = (SeriesSelectionCallback) this.target;
                // Mode 3 ignores a null callback. Otherwise it selects the category at the given
                // position on the screen the adapter holds.
                if (callback != null) {
                    PeliSeries.selectCategory((PeliSeries) ((MultiCallbackAdapter) callback).target, this.value);
                }
                return;
            }
        }
    }
}
