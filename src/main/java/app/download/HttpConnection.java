/*
 * Wraps an HttpURLConnection for one download attempt. open sends a Range header built from the
 * request's downloaded count, plus a fixed user agent, and then connects; the other methods read
 * the response. clone returns a new, unopened instance, which is how DownloadManager hands out
 * connections.
 */
package app.download;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import app.contracts.Copyable;

public class HttpConnection implements Copyable {
    public HttpURLConnection connection;

    public void open(DownloadRequest task)
            throws IOException {
        connection = (HttpURLConnection) new URL(task.url)
                .openConnection();
        connection.setReadTimeout(task.readTimeout);
        connection.setConnectTimeout(task.connectTimeout);
        // Set headers for partial download and user agent
        String rangeHeader = String.format(Locale.ENGLISH, "bytes=%d-", task.downloaded);
        connection.addRequestProperty("Range", rangeHeader);
        connection.addRequestProperty("User-Agent", "InsPosts");
        connection.connect();
    }

    public long getContentLength() {

        // A missing header gives null, which parseLong rejects, so absent and non-numeric lengths
        // both return -1.
        String header = connection.getHeaderField("Content-Length");
        long length;
        try {
            length = Long.parseLong(header);
        } catch (NumberFormatException e) {
            length = -1;
        }
        return length;
    }

    public InputStream openStream() throws IOException {
        return new BufferedInputStream(connection.getInputStream());
    }

   @Override
   public Object clone() {
        return new HttpConnection();
    }

    public int getResponseCode() throws IOException {
       // Returns 0 instead of throwing when open has not run.
       return (connection != null) ? connection.getResponseCode() : 0;
    }
}
