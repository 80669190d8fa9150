/*
 * The decision reads player.orientationMode on every click, so it follows whatever mode the player
 * last recorded rather than state kept in this listener, and the new mode is applied through
 * MediaPlayerView.setOrientationMode.
 */
package app.ui.handlers;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import com.special.videodownloader.R;

/**
 * Switches between sensor landscape and portrait, showing the exit icon in landscape and the enter
 * icon in portrait.
 */
public final class OrientationToggleListener implements View.OnClickListener {
    private final MediaPlayerView player;

    @Override
    public final void onClick(View v) {
        int mode = this.player.orientationMode;
        // Any mode other than these two, such as unspecified, leaves the click with no effect at
        // all.
        if (mode == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            this.player.setOrientationMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ImageView enterIcon = this.player.fullscreenIcon;
            // A null icon skips only the image change; the orientation mode is still switched.
            if (enterIcon != null) {
                enterIcon.setImageResource(R.drawable.ic_baseline_fullscreen_24);
            }
        } else if (mode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.player.setOrientationMode(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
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
