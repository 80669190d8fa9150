/*
 * Posted to the main thread when a download starts. If the request carries a finish callback, it
 * is cast to the no-op callback type, so any other implementation would throw ClassCastException.
 */
package app.download;

import app.contracts.FinishCallback;
import app.ui.handlers.NoOpCallback;
import app.ui.handlers.PostView;

public final class ClearProgressTask implements Runnable {
    public final DownloadRequest request;

    public ClearProgressTask(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        FinishCallback callback = request.finishCallback;
        if (callback != null) {
            NoOpCallback finishCallback = (NoOpCallback) callback;          
            int status = PostView.status;
        }
       
    }
}
