/*
 * Click handler that forwards every click to onPrimaryClick of a
 * MediaActivity.MediaActivityCallback; the Callback is cast at click time, so another
 * implementation throws ClassCastException.
 */
package app.ui.handlers;

import android.view.View;

import app.media.Callback;
import com.special.videodownloader.activities.MediaActivity;

public final class MediaPrimaryClickListener implements View.OnClickListener {
    private final Callback mediaCallback;

    @Override
    public final void onClick(View v) {
        ((MediaActivity.MediaActivityCallback) mediaCallback).onPrimaryClick();
    }

    public MediaPrimaryClickListener(Callback callback) {
        super();
        this.mediaCallback = callback;
    }
}
