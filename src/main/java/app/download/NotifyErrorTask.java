/*
 * Runs on the main thread after a failed download. If a complete callback is present, it checks
 * the reported content length. Zero or less is handled as a finished save at the result path: the
 * bar is set indeterminate and "Saving.." is shown. Any positive length shows the server's error
 * text instead. All three callbacks are then cleared from the request.
 */
package app.download;

import android.util.Log;
import android.widget.ProgressBar;

import app.contracts.CompleteCallback;
import app.media.MediaHelper;
import app.ui.handlers.PostView;

public final class NotifyErrorTask implements Runnable {
    public final DownloadRequest request;
    public final DownloadResult result;

    public NotifyErrorTask(DownloadRequest request, DownloadResult result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public final void run() {
        CompleteCallback callback = request.completeCallback;
        if (callback != null) {
            // The cast assumes the callback is a PostView complete callback; any other type throws
            // ClassCastException.
            PostView.PostCompleteCallback completeCallback = (PostView.PostCompleteCallback) callback;          
            Log.e("PostView", "onError: ");
            if(result.contentLength<=0) {
                PostView postView = completeCallback.postView;
                ProgressBar progressBar = postView.progressBar;
                if (progressBar != null) {
                    progressBar.setIndeterminate(true);
                    MediaHelper.setTextIfPresent(postView.percentageView, "Saving..");
                }
                completeCallback.postView.onDownloadComplete(result.path);
            } else{
                MediaHelper.setTextIfPresent(completeCallback.postView.errorView, result.error);      
            }
            
        }
        // Clearing the callbacks drops the request's references to the post view, even when no
        // complete callback was set.
        request.progressCallback = null;
        request.completeCallback = null;
        request.finishCallback = null;
       
    }
}
