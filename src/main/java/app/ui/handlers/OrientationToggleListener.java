package app.ui.handlers;

import android.view.View;
import android.widget.ImageView;

import com.special.videodownloader.R;

/**
 * Switches between modes 6 and 1, showing the exit icon in mode 6 and the enter icon in mode 1.
 */
public final class OrientationToggleListener implements View.OnClickListener {
    private final MediaPlayerView player;

    @Override
    public final void onClick(View v) {
        // A click leaves any other mode unchanged.
        int mode = this.player.orientationMode;
        if (mode == 6) {
            this.player.setOrientationMode(1);
            ImageView enterIcon = this.player.fullscreenIcon;
            if (enterIcon != null) {
                enterIcon.setImageResource(R.drawable.ic_baseline_fullscreen_24);
            }
        } else if (mode == 1) {
            this.player.setOrientationMode(6);
            ImageView exitIcon = this.player.fullscreenIcon;
            if (exitIcon != null) {
                exitIcon.setImageResource(R.drawable.ic_baseline_fullscreen_exit_24);
            }
        }

    }

    public OrientationToggleListener(MediaPlayerView player) {
        super();
        this.player = player;
    }
}
