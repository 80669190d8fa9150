/*
 * Click handler that finishes the activity held by a MediaActivity.MediaActivityCallback; the
 * stored Callback is cast on each click, so any other implementation throws ClassCastException.
 */
package app.ui.handlers;

import android.view.View;

import app.media.Callback;
import com.special.videodownloader.activities.MediaActivity;

public final class CloseClickListener implements View.OnClickListener {
    private final Callback mediaCallback;

    @Override
    public final void onClick(View v) {
        ((MediaActivity.MediaActivityCallback) mediaCallback).activity.finish();
    }

    public CloseClickListener(Callback callback) {
        super();
        this.mediaCallback = callback;
    }
}
