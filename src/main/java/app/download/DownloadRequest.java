/*
 * Per-download state. It copies URL, file name and directory from a DownloadConfig and takes
 * timeouts from the shared DownloadManager. It also carries the callbacks, byte counts and future
 * used while the download runs. postStart posts a ClearProgressTask to the main looper.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;

import app.contracts.CompleteCallback;
import app.contracts.ProgressCallback;
import app.contracts.FinishCallback;

public class DownloadRequest{   
    public String url, fileName, directory;  
    public FinishCallback finishCallback;
    public CompleteCallback completeCallback;
    public ProgressCallback progressCallback;   
    public Future<?> future;
    public long downloaded, total;
    public int readTimeout, connectTimeout, state, downloadId;

    public DownloadRequest(DownloadConfig json) {
        url = json.url;
        fileName = json.fileName;
        directory = json.directory;
        DownloadManager instance = DownloadManager.instance;
        // Double-checked default: a manager timeout of zero is set once to 20 000 ms under the
        // class lock, and every request then copies the shared value; the connect timeout below
        // follows the same pattern.
        if (instance.readTimeout == 0) {
            synchronized (DownloadManager.class) {
                if (instance.readTimeout == 0) {
                    instance.readTimeout = 20 * 1000;
                }
            }
        }
        readTimeout = instance.readTimeout;

        if(instance.connectTimeout == 0)
        {
            synchronized(DownloadManager.class){                   
                if (instance.connectTimeout == 0) {
                    instance.connectTimeout =  20 * 1000;
                }
            }
        }
        connectTimeout = instance.connectTimeout;

    }   

    public void postStart(){
        // A new Handler on the main looper lets this be called from the download thread while the
        // task itself runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ClearProgressTask(this)); // Ensure UI thread
    }
    
}
