/*
 * Applies a stream lookup result to PlayerActivity on the UI thread: it writes the URL and headers
 * into the screen's stream source and builds a new player through SharedMovieData.createPlayer.
 */
package playback;

import android.text.TextUtils;
import android.widget.Toast;

import com.velvevo.app.PlaybackInfo;
import com.velvevo.app.PlayerActivity;
import com.velvevo.app.SharedMovieData;

/**
 * Runs on the UI thread with a resolved stream. Mode 3 plays it on PlayerActivity when channel
 * position is still the current one; a result for a channel the user has already left is dropped.
 */
public final class PlaybackUiTask implements Runnable {
    public final PlayerActivity activity;
    public final int position;
    public final PlaybackInfo info;
    public final int mode;

    public PlaybackUiTask(PlayerActivity activity, int position, PlaybackInfo info, int mode) {
        this.activity = activity;
        this.position = position;
        this.info = info;
        this.mode = mode;
    }

    @Override
    public void run() {
        PlayerActivity screen = activity;
        switch (mode) {
            case 3:
                // Example: the lookup started for position 3 and the user moved to 4, so 3 != 4
                // and the result is ignored.
                if (position != screen.currentIndex) {
                    return;
                }
                if (info != null && !TextUtils.isEmpty(info.url)) {
                    // Headers go on before the URL, and a null map leaves whatever headers the
                    // source already had.
                    if (info.headers != null) {
                        screen.streamSource.setHeaders(info.headers);
                    }
                    screen.streamSource.setUrl(info.url);
                    screen.player = SharedMovieData.createPlayer(screen, screen.streamSource, screen.playbackListener, screen.playerView);
                    return;
                }
                // A null info or an empty url reaches this point.
                screen.handleStreamFailure();
                Toast.makeText(screen, "No se pudo obtener el stream", Toast.LENGTH_SHORT).show();
        }
    }
}
