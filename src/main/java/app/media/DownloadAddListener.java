package app.media;

import app.media.items.DownloadItem;

/**
 * Receives each item that a fetched post holds.
 */
public interface DownloadAddListener {
    void onAdd(DownloadItem item);
}
