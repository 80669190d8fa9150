/*
 * Main-thread handler that turns DownloadWorker's messages into view updates. what 1 carries the
 * bytes downloaded and sets the post view's progress. what 2 carries the total size, stores it on
 * the post and prepares the bar. It assumes the callback is a PostView progress callback and
 * unboxes a long from obj.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;

import app.contracts.ProgressCallback;
import app.media.MediaHelper;
import app.ui.handlers.PostView;

public class ProgressHandler extends Handler {

    public final ProgressCallback callback;

    public ProgressHandler(ProgressCallback callback) {
        // Bound to the main looper, so messages sent from the download thread are handled on the
        // UI thread.
        super(Looper.getMainLooper()); // Explicitly use UI thread
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // bytes downloaded so far
                if(callback != null){
                    long update = (long) msg.obj;
                    PostView.PostProgressCallback progressCallback =(PostView.PostProgressCallback)callback;
                    // The long is narrowed to int, so counts above Integer.MAX_VALUE, about 2 GB,
                    // wrap.
                    progressCallback.postView.setProgress((int) update);
                }            
                break;
            case 2: // total size
                if (callback != null) {
                    long update = (long) msg.obj;
                    PostView.PostProgressCallback progressCallback = (PostView.PostProgressCallback) callback;
                    // A total of -1 (no Content-Length) or 0 is skipped, leaving the post and the
                    // bar untouched.
                    if (update > 0) {
                        progressCallback.post.fileLength = update;
                        PostView postView = progressCallback.postView;
                        ProgressBar progressBar = postView.progressBar;
                        if (progressBar != null) {
                            progressBar.setIndeterminate(true);
                            postView.progressBar.setEnabled(true);
                            postView.progressBar.setProgress(0);
                            // Max is set to the total byte count, for example 10 000, so the raw
                            // byte counts from what 1 map directly onto the bar.
                            postView.progressBar.setMax((int) postView.post.fileLength);
                            MediaHelper.setTextIfPresent(postView.percentageView, "Processing..!");
                        }
                    }

                }
                break;
            default:
                super.handleMessage(msg);
        }

    }
}
