/*
 * Bundles the per-download state that DownloadRunnable fills in step by step, along with the
 * helpers it calls. These post total and progress messages to the handler, delete a partial file,
 * read an error body, sync the file during the copy and close everything at the end. lastSyncBytes
 * and lastSyncTime start at zero and only syncIfNeeded advances them.
 */
package app.download;

import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.contracts.Copyable;

public class DownloadWorker {

 public final DownloadRequest request;
 public Copyable connection;
 public ProgressHandler progressHandler;
 public InputStream inputStream;
 public FileSink output;
 public String filePath;
 public boolean resumable;
 public int responseCode;
 public long lastSyncBytes;
 public long lastSyncTime;   
 public long totalBytes;

 public DownloadWorker(DownloadRequest request) {
  this.request = request;
 }

 /**
  * Each resource is closed in its own try, so one failure cannot leave the others open. A
  * disconnect failure, including on a connection whose open never ran, is caught and printed.
  */
 public final void closeAll(FileSink fileSync) {
  if (connection != null) {
   try {
    ((HttpConnection) connection).connection.disconnect(); // Close connection
   } catch (Exception e) {
    e.printStackTrace();
   }
  }
  if (inputStream != null) {
   try {
    inputStream.close();
   } catch (IOException e) {
    e.printStackTrace();
   }
  }
  // Flush and sync all data before closing
  if (fileSync != null) {
   try {
    try {
     fileSync.bufferedOutput.flush();
     fileSync.fileDescriptor.sync();
    } catch (IOException e) {
     e.printStackTrace();
    }
   } catch (Exception e) {
    e.printStackTrace();
   } finally {
    // Close resources
    try {
 
     fileSync.bufferedOutput.close();
     fileSync.randomAccessFile.close();

    } catch (IOException e) {
     e.printStackTrace();
    }
   }
  }
 }

 /**
  * Reads the stream line by line and joins the lines with no separators. A null stream gives an
  * empty string, and a read error returns whatever was read before it.
  */
 public final String readString(InputStream inputStream) {
  StringBuilder buffer = new StringBuilder();
  if (inputStream != null) {
   try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
    String line;
    while ((line = reader.readLine()) != null) {
     buffer.append(line);
    }
   } catch (IOException ignored) {
   }
  }
  return buffer.toString();
 }

 public final void deleteFile() {
  File file = new File(filePath);
  if (file.exists()) {
   file.delete();
  }
 }
 public final void sendTotalMessage() {
  if (progressHandler == null) {
   return;
  }
  // what 2 marks a total-size message for ProgressHandler; the long is boxed into obj.
  Message total = progressHandler.obtainMessage(2, request.total);
  total.sendToTarget(); // Send the message to report the total size
 }
 public final void sendProgressMessage() {
  if (progressHandler == null) {
   return;
  }
  // what 1 carries the running byte count for ProgressHandler.
  Message progress = progressHandler.obtainMessage(1, request.downloaded);
  progress.sendToTarget(); // Send the message to report the updated progress
 }

 public final void syncIfNeeded(FileSink output) {
  long now = System.currentTimeMillis();
  long bytesSinceLastSync = request.downloaded - lastSyncBytes;
  long timeSinceLastSync = now - lastSyncTime;

  // Both limits must be exceeded: 100 KB written within 1.5 s waits, and the flush and fsync
  // happen only once more than 2 s have also passed. On the first call lastSyncTime is 0, so only
  // the 64 KB test matters.
  if (bytesSinceLastSync > 64 * 1024 && timeSinceLastSync > 2000) { // 64KB and 2 seconds
   try {
    output.bufferedOutput.flush();
    output.fileDescriptor.sync(); // Ensure data is on disk

   } catch (IOException e) {
    e.printStackTrace();
   }
   // The markers move after every attempt, even a failed one, so a failing sync is not retried on
   // each read.
   lastSyncBytes = request.downloaded;
   lastSyncTime = now;
  }
 }
}
