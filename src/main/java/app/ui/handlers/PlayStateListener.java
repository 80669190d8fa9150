/*
 * Click handler that sends message 2 to the player while its controls are visible and message 1
 * otherwise, read at click time.
 */
package app.ui.handlers;

import android.view.View;

public final class PlayStateListener implements View.OnClickListener {
    private final MediaPlayerView player;

    @Override
    public final void onClick(View v) {
        if (this.player.controlsVisible) {
            this.player.sendMessage(2);
        } else {
            this.player.sendMessage(1);
        }
    }

    public PlayStateListener(MediaPlayerView player) {
        super();
        this.player = player;
    }
}
