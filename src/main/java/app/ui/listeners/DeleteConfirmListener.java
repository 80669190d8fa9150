package app.ui.listeners;

import android.content.DialogInterface;
import android.net.Uri;

import app.media.DownloadStore;

import com.special.videodownloader.activities.MediaActivity;

import java.io.File;

/**
 * Confirm handler for deleting the media that the activity shows: the file goes, then its history
 * entry, and the viewer closes.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MediaActivity activity;

    public DeleteConfirmListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Uri uri = Uri.parse(activity.sourcePath);
        // A path without a scheme, or a file URI, is deleted on the file system; any other URI
        // through the ContentResolver.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            new File(uri.getPath()).delete();
        } else {
            activity.getContentResolver().delete(uri, null, null);
        }
        DownloadStore.create(activity).removeByLocalPath(activity.sourcePath);
        activity.finish();
    }
}
