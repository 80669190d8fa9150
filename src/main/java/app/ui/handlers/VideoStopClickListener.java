package app.ui.handlers;

import android.view.View;
import android.widget.VideoView;

/**
 * Pauses the video and puts it back at the start, dropping message 0 as pausing does. A video not
 * yet prepared will then neither seek nor start when it is. Without a video view a click does
 * nothing.
 */
public final class VideoStopClickListener implements View.OnClickListener {
    private final MediaPlayerView player;

    @Override
    public final void onClick(View v) {
        VideoView videoView = this.player.videoView;
        if (videoView != null) {
            videoView.pause();
            videoView.seekTo(0);
            this.player.startPosition = 0;
            this.player.playState = 0;
            this.player.removeMessage(0);
            this.player.updateUi();
        }
    }

    public VideoStopClickListener(MediaPlayerView player) {
        super();
        this.player = player;
    }
}
