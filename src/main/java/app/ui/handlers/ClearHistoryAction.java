/*
 * On close, serializes an empty list through the DownloadStore held by the ClearDownloadHistory
 * preference and saves it, which replaces the whole stored history.
 */
package app.ui.handlers;

import java.util.ArrayList;

import app.media.DownloadStore;
import app.media.SessionCloser;
import com.special.videodownloader.customViews.ClearDownloadHistory;

/**
 * Empties the stored download history.
 */
public final class ClearHistoryAction implements SessionCloser {
    private final ClearDownloadHistory preference;

    @Override
    public final void close() {
        DownloadStore store = preference.prefsHelper;
        store.saveDownloads(store.serialize(new ArrayList<>()));
    }

    public ClearHistoryAction(ClearDownloadHistory preference) {
        super();
        this.preference = preference;
    }
}
