package app.util;

import android.webkit.CookieManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import app.contracts.Copyable;
import app.download.DownloadRequest;
import app.download.HttpConnection;

/**
 * Small helpers of the app: cookie lookup, path joining and redirect following.
 */
public final class AppUtils {
    /** Redirects followed at most for one download. */
    public static final int MAX_REDIRECTS = 5;

    /**
     * Returns the value of the cookie named name that the cookie store holds for link, or null.
     */
    public static String getCookieValue(String link, String name) {
        String cookies = CookieManager.getInstance().getCookie(link);
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(name)) {
                return pair[1];
            }
        }
        return null;
    }

    /**
     * Joins a directory and a file name with the platform separator.
     */
    public static String joinPath(String dir, String name) {
        return dir + File.separator + name;
    }

    /**
     * Follows 3xx answers by opening a new connection at the Location given, and returns the
     * connection that answered otherwise. Past MAX_REDIRECTS it throws IllegalAccessException.
     */
    public static Copyable followRedirects(Copyable connection, DownloadRequest request)
            throws IOException, IllegalAccessException {
        HttpConnection current = (HttpConnection) connection;
        for (int redirects = 0; isRedirect(current.getResponseCode()); redirects++) {
            if (redirects >= MAX_REDIRECTS) {
                throw new IllegalAccessException("Too many redirects: " + redirects);
            }
            String location = current.connection.getHeaderField("Location");
            current.connection.disconnect();
            request.url = new URL(new URL(request.url), location).toString();
            current = (HttpConnection) current.clone();
            current.open(request);
        }
        return current;
    }

    private static boolean isRedirect(int code) {
        return code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307 || code == 308;
    }
}
