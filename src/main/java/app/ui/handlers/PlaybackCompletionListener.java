/*
 * When playback ends, refreshes the player UI and removes message 0, the same code
 * PlayPauseListener removes on pause.
 */
package app.ui.handlers;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final MediaPlayerView player;

    @Override
    public final void onCompletion(MediaPlayer it) {
        this.player.updateUi();
        this.player.removeMessage(0);
    }

    public PlaybackCompletionListener(MediaPlayerView player) {
        super();
        this.player = player;
    }
}
