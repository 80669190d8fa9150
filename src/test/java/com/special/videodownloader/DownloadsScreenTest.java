/*
 * Drives the downloads screen under Robolectric. The helpers save DownloadItems with viewType 1
 * through a DownloadStore, start the app through StoryScreenTest.story() and switch to the
 * downloads tab. The test then clicks rows and dialog buttons and checks the started intents,
 * toasts, stored history and files on disk. Its steps depend on order, since each one works on the
 * rows and history that the step before it left.
 */
package com.special.videodownloader;

import static com.special.videodownloader.StoryScreenTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.special.videodownloader.activities.MainActivity;
import com.special.videodownloader.activities.MediaActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.media.DownloadStore;
import app.media.items.DownloadItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadsScreenTest {
    /**
     * Each call makes a new store over the test application, so the assertions read back what
     * another store saved.
     */
    static DownloadStore store() {
        return new DownloadStore(RuntimeEnvironment.getApplication());
    }

    /**
     * When make is true, a 4x4 PNG is written so that the file exists; when it is false, only the
     * path is built, both for the missing-file case and to rebuild a path for comparison.
     */
    static String file(String name, boolean make) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        if (make) try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    static DownloadItem item(String name, boolean video, boolean make) throws Exception {
        DownloadItem d = new DownloadItem();
        // viewType 1 makes the adapter show the item as a downloaded row, with remove and delete
        // buttons.
        d.viewType = 1;
        d.isVideo = video;
        d.userName = name;
        d.downloadPath = "http://127.0.0.1/m/" + name;
        d.localPath = file(name, make);
        return d;
    }

    /** Records the items in the history, opens the downloads screen and returns the app. */
    static MainActivity downloads(DownloadItem... items) {
        // The history is saved before the activity starts, so the downloads screen finds it when
        // it opens.
        store().saveDownloads(store().serialize(new ArrayList<>(Arrays.asList(items))));
        MainActivity a = StoryScreenTest.story();
        a.findViewById(R.id.nav_view).findViewById(R.id.downloadsFragment).performClick();
        idle();
        return a;
    }

    /**
     * getChildAt counts attached children, so i matches the list position only while every row
     * fits on screen unscrolled.
     */
    static View row(MainActivity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.downloadedViews)).getChildAt(i);
    }

    /** Opens the first recorded item from its row on the downloads screen, as the app does. */
    static ActivityController<MediaActivity> viewer(DownloadItem item) {
        MainActivity a = downloads(item);
        row(a, 0).performClick();
        // Robolectric records the started intent but does not launch it, so the viewer is built
        // from that intent here.
        return Robolectric.buildActivity(MediaActivity.class, shadowOf(a).getNextStartedActivity()).setup();
    }

    /** A photo and a video recorded, and a photo whose file is gone (dropped from the history). */
    @Test
    public void listOpenRemoveDelete() throws Exception {
        MainActivity a = downloads(item("photo.jpg", false, true), item("gone.jpg", false, false),
                item("clip.mp4", true, true));
        // The entry whose file is missing has been dropped from the history, leaving the photo as
        // row 0 and the clip as row 1.
        assertEquals(2, store().loadDownloads().size());
        row(a, 0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(file("photo.jpg", false), open.getStringExtra("source"));
        assertFalse(open.getBooleanExtra("isVideo", true));
        // Row 1 is the clip; its remove button takes the clip out of the history and the list,
        // leaving the photo as the only row.
        row(a, 1).findViewById(R.id.remove_button).performClick();
        idle();
        assertEquals("Removed...!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store().loadDownloads().size());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.downloadedViews)).getAdapter().getItemCount());
        row(a, 0).findViewById(R.id.delete_button).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Deleted..!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store().loadDownloads().size());
        assertFalse(new File(file("photo.jpg", false)).exists());
        // Switching tabs away and back rebuilds the downloads screen, which then shows the empty
        // view for the now empty history.
        a.findViewById(R.id.formFragment).performClick();
        a.findViewById(R.id.downloadsFragment).performClick();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
    }
}
