/*
 * Performs one download on a worker thread and reports back on the main thread. It resumes from
 * the size of any existing file by sending a Range request, then passes the connection through
 * AppUtils.followRedirects. On a 2xx reply it streams the body into the file while posting
 * progress, appending at the saved offset on 206 and starting over otherwise. A non-2xx reply
 * becomes a DownloadResult holding the server's error text, and an I/O failure deletes the file.
 * After everything is closed, it posts SaveTask on success or NotifyErrorTask on failure.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import app.util.AppUtils;

public class DownloadRunnable implements Runnable {

    public final DownloadRequest task;
    public DownloadRunnable(DownloadRequest task){

        this.task=task;

    }
    @Override
    public void run() {
        final DownloadRequest request = task;
        // The worker holds all per-attempt state (connection, streams, file sink), so the finally
        // block can close whatever was opened, even after a failure part-way through.
        final DownloadWorker worker = new DownloadWorker(request);
        boolean success = false;
        DownloadResult failure = null;
        try {
            // Without a progress callback no handler is created, and the worker's send methods
            // then return without posting anything.
            if (request.progressCallback != null) {
                worker.progressHandler = new ProgressHandler(request.progressCallback);
            }
            // Determine file path and check for existing file
            worker.filePath = AppUtils.joinPath(request.directory, request.fileName);
           
            File file = new File(worker.filePath);
            // The existing file length is the resume offset, and HttpConnection.open sends it as
            // the Range start: a 1500-byte partial file yields bytes=1500-.
            request.downloaded = (file.exists()) ? file.length() : 0;
            request.total = 0; // Reset total for this attempt

            // getConnection returns a fresh, unopened copy, so open must run before any response
            // header is read.
            worker.connection = DownloadManager.instance.getConnection();
            ((HttpConnection) worker.connection).open(request);
            worker.connection = AppUtils.followRedirects(worker.connection, request);
            worker.responseCode = ((HttpConnection) worker.connection).getResponseCode();
            ((HttpConnection) worker.connection).connection.getHeaderField("ETag");
            
            // Only 2xx replies are written to disk; every other code goes to the error branch
            // below.
            if (worker.responseCode >= 200 && worker.responseCode < 300) {              
                // Only 206 Partial Content honours the Range request. Any other 2xx reply deletes
                // the partial file before writing, and the download counts from 0.
                worker.resumable = worker.responseCode == HttpURLConnection.HTTP_PARTIAL;
                if (!worker.resumable) {
                    worker.deleteFile();
                    request.downloaded = 0;
                }
                // Because total was zeroed, this equals the resume offset. With no offset, the
                // Content-Length alone is the total. Otherwise the remaining length is added: 1500
                // bytes already saved plus a Content-Length of 8500 gives 10 000. A missing or
                // non-numeric header contributes -1.
                worker.totalBytes = request.total + request.downloaded;
                if (worker.totalBytes == 0) {
                    worker.totalBytes = ((HttpConnection) worker.connection).getContentLength();
                } else {
                    worker.totalBytes += ((HttpConnection) worker.connection).getContentLength();
                }
                request.total = worker.totalBytes;
                // The total is sent before streaming starts; ProgressHandler ignores it unless it
                // is positive.
                worker.sendTotalMessage();
                request.postStart();
                Log.e("DownloadTask", "code" + worker.responseCode);
                worker.inputStream = ((HttpConnection) worker.connection).openStream();
                byte[] buffer = new byte[4096];
                // Open the file output stream
                if (!file.exists()) {
                    // The file is created, along with any missing parent directories, only when
                    // absent. If mkdirs fails nothing is created here, and FileSink's rw open
                    // makes its own attempt.
                    if (file.getParentFile() == null || file.getParentFile().exists()) {
                        file.createNewFile();
                    } else if (file.getParentFile().mkdirs()) {
                        file.createNewFile();
                    }
                }
                // The buffered stream writes through the same descriptor as the RandomAccessFile,
                // so the seek below moves where buffered bytes land.
                worker.output = new FileSink(file);

                // Seeks to the old end only when the server honoured the Range: 1500 saved bytes
                // means writing resumes at offset 1500.
                if (worker.resumable && request.downloaded != 0) {
                    worker.output.randomAccessFile.seek(request.downloaded);
                }

                int bytesRead = -1;
                // Each read of up to 4096 bytes is written, added to downloaded, reported and
                // possibly synced; read returns -1 only at end of stream.
                while ((bytesRead = worker.inputStream.read(buffer, 0, buffer.length)) != -1) {
                    worker.output.bufferedOutput.write(buffer, 0, bytesRead);
                    request.downloaded += bytesRead;
                    // One progress message is posted per read, carrying the running byte count.
                    worker.sendProgressMessage();   // Send message
                    worker.syncIfNeeded(worker.output);    // Sync periodically
                }
                success = true;
            } else {
                // Server error
                failure = new DownloadResult();
                HttpURLConnection connection = ((HttpConnection) worker.connection).connection;
                // The error body is read from the error stream when one exists; a null stream
                // gives an empty string.
                failure.error = worker.readString(connection != null ? connection.getErrorStream() : null);              
                ((HttpConnection) worker.connection).connection.getHeaderFields();
                // NotifyErrorTask treats a length of zero or less, including the -1 for a missing
                // header, as a finished file at path rather than as an error to display.
                failure.contentLength = ((HttpConnection) worker.connection).getContentLength();
                failure.path = file.getAbsolutePath();

            }
        } catch (IOException | IllegalAccessException e) {
            // On an I/O or access failure, the target file is removed, including bytes kept from
            // earlier attempts, and a DownloadResult with no fields set is reported.
            File file = new File(worker.filePath);
            if (file.exists()) file.delete(); // Delete the file if it exists
            failure = new DownloadResult();

        } finally {
            // Runs on every exit, so the connection, input stream and file sink are released; the
            // sink is flushed and synced before it is closed.
            worker.closeAll(worker.output);

        }

        // Results are delivered on the main looper because SaveTask and NotifyErrorTask update
        // views.
        if (success) {
            final SaveTask saver = new SaveTask(task);
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(saver); // Post the status update to UI thread

        } else if (failure != null) {
            final NotifyErrorTask failUpdate = new NotifyErrorTask(task, failure);
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(failUpdate); // Post the status update to UI thread

        } else {
            Log.e("DownloadRunnable", "run: error");
        }

    }
    
}
