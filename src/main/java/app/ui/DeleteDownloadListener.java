package app.ui;

import android.content.DialogInterface;
import android.net.Uri;

import app.media.items.DownloadItem;

import com.special.videodownloader.fragments.DownloadsFragment;

import java.io.File;

/**
 * Confirm handler for deleting one download; the entry and its owner are fixed at construction.
 */
public final class DeleteDownloadListener implements DialogInterface.OnClickListener {
    public final DownloadsFragment.DownloadActions holder;
    public final DownloadItem download;

    public DeleteDownloadListener(DownloadsFragment.DownloadActions holder, DownloadItem download) {
        this.holder = holder;
        this.download = download;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog closes first, so it is gone even if the delete below throws.
        dialog.dismiss();
        // A plain file path (kept when the media store gave no URI) is deleted on the file system.
        if (Uri.parse(download.localPath).getScheme() == null) {
            new File(download.localPath).delete();
        } else {
            holder.fragment.requireContext().getContentResolver().delete(Uri.parse(download.localPath), null, null);
        }
        // The fragment is told only after the file or content row is deleted.
        DownloadsFragment.removeDownload(holder.fragment, "Deleted..!", download);
    }
}
