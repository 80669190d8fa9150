/*
 * Click handler that mutes or unmutes the player's MediaPlayer, flips player.muted and swaps the
 * volume icon to show the new state, then sends message 1 after removing pending messages 2 and 1,
 * the codes PlayStateListener sends.
 */
package app.ui.handlers;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.special.videodownloader.R;

public final class VolumeToggleListener implements View.OnClickListener {
    private final MediaPlayerView player;

    @Override
    public final void onClick(View v) {
        // Both the VideoView and the MediaPlayer must be non-null; otherwise nothing changes,
        // including the muted flag and the queued messages.
        if (this.player.videoView != null) {
            MediaPlayer mediaPlayer = this.player.mediaPlayer;
            if (this.player.mediaPlayer != null) {
                if (this.player.muted) {
                    // Unity gain on both channels restores full volume; 0.0 on both silences
                    // output without pausing playback.
                    mediaPlayer.setVolume(1.0F, 1.0F);
                    ImageView volumeUpIcon = this.player.volumeIcon;
                    if (volumeUpIcon != null) {
                        volumeUpIcon.setImageResource(R.drawable.ic_round_volume_up_24);
                    }

                    this.player.muted = false;
                } else {
                    mediaPlayer.setVolume(0.0F, 0.0F);
                    ImageView volumeOffIcon = this.player.volumeIcon;
                    if (volumeOffIcon != null) {
                        volumeOffIcon.setImageResource(R.drawable.ic_round_volume_off_24);
                    }

                    this.player.muted = true;
                }

                this.player.removeMessage(2);
                this.player.removeMessage(1);
                this.player.sendMessage(1);
            }
        }
    }

    public VolumeToggleListener(MediaPlayerView player) {
        super();
        this.player = player;
    }
}
