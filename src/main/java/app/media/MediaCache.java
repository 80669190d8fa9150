/*
 * Holds a shared list of download items and a static instance field.
 */
package app.media;

import java.util.ArrayList;

import app.media.items.DownloadItem;

public class MediaCache {
    public static MediaCache instance;
    public final ArrayList<DownloadItem> items = new ArrayList<>();
}
