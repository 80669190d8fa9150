package app.ui.handlers;

import java.io.File;

/**
 * Saves a downloaded file to the media store off the main thread.
 */
public final class SaveToGalleryRunnable implements Runnable {
    private final PostView postView;
    private final File file;

    @Override
    public final void run() {
        postView.saveToGallery(file);
    }

    public SaveToGalleryRunnable(PostView postView, File file) {
        super();
        this.postView = postView;
        this.file = file;
    }
}
