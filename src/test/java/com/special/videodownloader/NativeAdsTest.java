/*
 * Follows native ads through MainActivity's lifecycle under Robolectric. The view model's nativeAd
 * LiveData has no ad after the first resume and gets one on each later resume. The form screen
 * shows the ad in its container, and the downloads list places it as the second row among the
 * saved history. Setting the LiveData to null takes the ad out of both places, and destroying the
 * activity leaves it null. Two downloads are saved through DownloadStore first, so the list has
 * rows on both sides of the ad.
 */
package com.special.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.special.videodownloader.activities.MainActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.adapters.DownloadAdapter;
import app.ads.AdLoaderHolder;
import app.media.DownloadStore;
import app.media.items.DownloadItem;
import com.google.android.gms.ads.nativead.NativeAd;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {

    @Test
    public void adLoadedOnLaterResumeShowsInFormAndDownloadsAndIsReleased() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION);
        ArrayList<DownloadItem> history = new ArrayList<>();
        // Two entries point at empty files that really exist and have viewType 1; they become the
        // list rows on either side of the ad.
        for (int i = 0; i < 2; i++) {
            File file = new File(app.getFilesDir(), "clip" + i + ".mp4");
            file.createNewFile();
            DownloadItem item = new DownloadItem();
            item.viewType = 1;
            item.localPath = file.getAbsolutePath();
            item.downloadPath = "http://127.0.0.1/v/clip" + i + ".mp4";
            item.userName = "user" + i;
            history.add(item);
        }
        DownloadStore store = new DownloadStore(app);
        // serialize followed by saveDownloads stores the history in the form that the downloads
        // screen loads at start.
        store.saveDownloads(store.serialize(history));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        // The ad SDK is initialised at start; the first resume loads no ad.
        assertEquals(1, ShadowLog.getLogsForTag("AdsInitialization").size());
        assertNull(activity.viewModel.nativeAd.getValue());

        // A later resume loads an ad, shown in the form screen's container.
        controller.pause().resume();
        idle();
        NativeAd ad = activity.viewModel.nativeAd.getValue();
        assertNotNull(ad);
        FrameLayout container = activity.findViewById(R.id.adView);
        assertEquals(1, container.getChildCount());
        TextView headline = container.findViewById(R.id.primary);
        assertEquals(ad.getHeadline(), headline.getText().toString());
        // starRating is set on the same ad, which is then posted again, so the observer binds it
        // anew and the rating bar shows 4.
        ad.starRating = 4.0;
        activity.viewModel.nativeAd.setValue(ad);
        assertEquals(4f, ((RatingBar) container.findViewById(R.id.rating_bar)).getRating(), 0f);
        // Posting null empties the form screen's ad container.
        activity.viewModel.nativeAd.setValue(null);
        assertEquals(0, container.getChildCount());

        // Loaded again, it is the second row of the downloads list.
        controller.pause().resume();
        idle();
        ad = activity.viewModel.nativeAd.getValue();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.downloadsFragment);
        idle();
        RecyclerView list = activity.findViewById(R.id.downloadedViews);
        DownloadAdapter adapter = (DownloadAdapter) list.getAdapter();
        // Three rows: the two downloads with the ad at index 1 between them.
        assertEquals(3, adapter.getItemCount());
        assertSame(ad, adapter.items.get(1));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals(ad.getHeadline(), ((TextView) row.itemView.findViewById(R.id.primary)).getText().toString());
        activity.viewModel.nativeAd.setValue(null);
        // Posting null takes the ad row out, leaving the two downloads.
        assertEquals(2, adapter.getItemCount());

        // The next ad joins the list, a newer one takes its row, and destroying the activity
        // releases it.
        controller.pause().resume();
        idle();
        // The next ad goes in at index 1 again; after one more resume the count stays 3, so a
        // newer ad replaces that row instead of adding another.
        assertSame(activity.viewModel.nativeAd.getValue(), adapter.items.get(1));
        controller.pause().resume();
        idle();
        // A reference to the view model is kept so that nativeAd can be checked after the activity
        // is destroyed.
        AdLoaderHolder holder = activity.viewModel;
        assertEquals(3, adapter.getItemCount());
        assertSame(holder.nativeAd.getValue(), adapter.items.get(1));
        controller.pause().stop().destroy();
        assertNull(holder.nativeAd.getValue());
    }

    private static void idle() {
        // Runs every task that is ready on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
