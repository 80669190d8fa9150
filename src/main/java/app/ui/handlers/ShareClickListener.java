/*
 * Click handler that shares the media of the activity held by a
 * MediaActivity.MediaActivityCallback through MediaHelper.shareToInstagram, passing its base
 * context, its isVideo flag and its sourcePath parsed as a Uri.
 */
package app.ui.handlers;

import android.net.Uri;
import android.view.View;

import app.media.Callback;
import app.media.MediaHelper;
import com.special.videodownloader.activities.MediaActivity;

public final class ShareClickListener implements View.OnClickListener {
    private final Callback mediaCallback;

    @Override
    public final void onClick(View v) {
        // A Callback of any other type throws ClassCastException here.
        MediaActivity.MediaActivityCallback callback = (MediaActivity.MediaActivityCallback) mediaCallback;
        MediaHelper.shareToInstagram(
                callback.activity.getBaseContext(),
                callback.activity.isVideo,
                Uri.parse(callback.activity.sourcePath)
        );
    }

    public ShareClickListener(Callback callback) {
        super();
        this.mediaCallback = callback;
    }
}
