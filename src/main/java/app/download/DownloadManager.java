/*
 * Process-wide holder of download timeouts and the connection prototype. getConnection creates the
 * default HttpConnection lazily with double-checked locking, then hands each caller a fresh copy
 * made by clone.
 */
package app.download;

import app.contracts.Copyable;

public class DownloadManager{
    public static final DownloadManager instance = new DownloadManager();
    public volatile Copyable connectionFactory;
    public int readTimeout;
    public int connectTimeout;
    
    public Copyable getConnection(){
        if (connectionFactory == null) {
            synchronized (DownloadManager.class) {
                if (connectionFactory == null) {
                    connectionFactory = new HttpConnection(); // Default strategy
                }
            }
        }
        // The cast assumes the stored factory is an HttpConnection.
        return (Copyable) ((HttpConnection) connectionFactory).clone();
    }
  
}
