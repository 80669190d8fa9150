/*
 * Runs on the main thread after a successful download. When a complete callback is set, it puts
 * the bar into indeterminate mode and shows "Saving..". It then hands the post view a path built
 * from the request directory and the post view's file name.
 */
package app.download;

import android.widget.ProgressBar;

import app.contracts.CompleteCallback;
import app.media.MediaHelper;
import app.ui.handlers.PostView;

import java.io.File;

public final class SaveTask implements Runnable {
    public final DownloadRequest request;

    public SaveTask(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {

        CompleteCallback completeCallback = request.completeCallback;
        if (completeCallback != null) {
            // The path uses the post view's fileName, not the request's: directory /d with name
            // a.mp4 gives /d/a.mp4.
            String path = (request.directory)+File.separator+((PostView.PostCompleteCallback) completeCallback).postView.fileName;
            PostView.PostCompleteCallback callback = (PostView.PostCompleteCallback) completeCallback;
            PostView postView = callback.postView;
            ProgressBar progressBar = postView.progressBar;
            if (progressBar != null) {
                progressBar.setIndeterminate(true);
                MediaHelper.setTextIfPresent(postView.percentageView, "Saving..");
            }
           callback.postView.onDownloadComplete(path);
        }
    }
}
