/*
 * Click handler that toggles a MediaPlayerView's VideoView between playing and paused, pairing
 * pause with removeMessage(0) and start with sendMessage(0), then refreshing the UI.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.VideoView;

public final class PlayPauseListener implements View.OnClickListener {
    private final MediaPlayerView player;

    @Override
    public final void onClick(View v) {
        VideoView videoView = this.player.videoView;
        // With no VideoView the click does nothing, not even the UI refresh.
        if (this.player.videoView != null) {
            if (videoView.isPlaying()) {
                this.player.videoView.pause();
                this.player.removeMessage(0);
            } else {
                this.player.videoView.start();
                this.player.sendMessage(0);
            }

            this.player.updateUi();
        }
    }

    public PlayPauseListener(MediaPlayerView player) {
        super();
        this.player = player;
    }
}
