/*
 * Declares the four actions a user can take on a download item.
 */
package app.media;

import app.media.items.DownloadItem;

public interface MediaActionListener {
    void onOpen(DownloadItem details);

    void onSave(DownloadItem details);

    void onShare(DownloadItem details);

    void onDelete(DownloadItem details);
}
