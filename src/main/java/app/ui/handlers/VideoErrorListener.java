package app.ui.handlers;

import android.media.MediaPlayer;
import android.widget.Toast;

import app.media.Callback;
import com.special.videodownloader.activities.MediaActivity;

/**
 * When the video cannot be played, shows a toast and finishes the callback's activity instead of
 * the video view's own error dialog. The callback must be a MediaActivityCallback.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private final Callback mediaCallback;

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        MediaActivity activity = ((MediaActivity.MediaActivityCallback) mediaCallback).activity;
        Toast.makeText(activity, "Can't play this video", Toast.LENGTH_SHORT).show();
        activity.finish();
        return true;
    }

    public VideoErrorListener(Callback callback) {
        super();
        this.mediaCallback = callback;
    }
}
