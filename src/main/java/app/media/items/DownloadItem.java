package app.media.items;

import java.util.ArrayList;

/**
 * One photo or video of a post, as listed, downloaded and kept in DownloadStore. viewType is 0
 * while the item is still to download and 1 once it is downloaded.
 */
public class DownloadItem {
    public boolean isVideo;
    public int viewType;
    public long fileLength;
    public String shortCode, displayUrl, downloadPath, localPath, captionText, userName, profileUrl,
            id, fileName, postLink;
    public ArrayList<DownloadItem> children = new ArrayList<>();
}
