/*
 * Opens MediaActivity under Robolectric for a downloaded photo or video and drives its
 * ImageViewerView or MediaPlayerView. The fixtures file, item, viewer and store come from
 * DownloadsScreenTest, and idle and the app controller come from StoryScreenTest. prepare makes a
 * video ready by setting a duration on the shadowed VideoView and firing its prepared listener.
 * The tests then check playback controls, sharing, deletion, the resolution of a view intent and
 * the position kept across a stop.
 */
package com.special.videodownloader;

import static com.special.videodownloader.DownloadsScreenTest.*;
import static com.special.videodownloader.StoryScreenTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.special.videodownloader.activities.MediaActivity;

import java.io.File;
import java.time.Duration;

import app.ui.handlers.ImageViewerView;
import app.ui.handlers.MediaPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaViewerTest {
    @Test
    public void photoShowsSharesAndDeletes() throws Exception {
        String path = file("photo.jpg", false);
        MediaActivity m = viewer(item("photo.jpg", false, true)).get();
        ImageViewerView v = (ImageViewerView) m.container.getChildAt(0);
        assertNotNull(v.imageView.getDrawable());
        v.shareButton.performClick();
        // The first share starts an ACTION_SEND aimed at one package, carrying the file path's URI
        // as EXTRA_STREAM.
        Intent app = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, app.getAction());
        assertNotNull(app.getPackage());
        assertEquals(Uri.parse(path), app.getParcelableExtra(Intent.EXTRA_STREAM));
        // With checkActivities on, Robolectric throws when no activity resolves the intent, so the
        // second share takes the app's not-installed path and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        v.shareButton.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("is not installed"));
        // Deleting after confirming: file and history entry go, the viewer closes.
        m.findViewById(R.id.delete_button).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(path).exists());
        assertTrue(store().loadDownloads().isEmpty());
        assertTrue(m.isFinishing());
        // Cycling the StoryScreenTest activity reloads its list, which is now empty, so its empty
        // view shows.
        StoryScreenTest.app.pause().stop().start().resume();
        idle();
        assertEquals(View.VISIBLE, StoryScreenTest.app.get().findViewById(R.id.empty_view).getVisibility());
    }

    static MediaPlayerView prepare(MediaActivity m) {
        MediaPlayerView p = m.videoPlayer;
        // 65000 ms shows as "01:05"; the test fires the prepared listener itself to bring the
        // player into its ready state.
        shadowOf(p.videoView).setDuration(65000);
        shadowOf(p.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        idle();
        return p;
    }

    @Test
    public void videoPlaysWithItsControls() throws Exception {
        String path = file("clip.mp4", false);
        MediaActivity m = viewer(item("clip.mp4", true, true)).get();
        MediaPlayerView p = prepare(m);
        assertEquals(path, shadowOf(p.videoView).getVideoURIString());
        assertTrue(p.videoView.isPlaying());
        assertEquals("01:05", p.durationText.getText().toString());
        p.videoView.seekTo(5000);
        // 500 ms of looper time lets the position text update, so it shows "00:05" after the seek
        // to 5000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("00:05", p.positionText.getText().toString());
        p.playPauseButton.performClick();
        assertFalse(p.videoView.isPlaying());
        p.playPauseButton.performClick();
        assertTrue(p.videoView.isPlaying());
        p.volumeButton.performClick();
        // The volume button switches the left volume of the prepared MediaPlayer between 0 and 1.
        assertEquals(0f, shadowOf(p.mediaPlayer).getLeftVolume(), 0f);
        p.volumeButton.performClick();
        assertEquals(1f, shadowOf(p.mediaPlayer).getLeftVolume(), 0f);
        p.rotateButton.performClick();
        // 6 and 1 are ActivityInfo's sensor-landscape and portrait orientation values; each press
        // switches between them.
        assertEquals(6, m.getRequestedOrientation());
        p.rotateButton.performClick();
        assertEquals(1, m.getRequestedOrientation());
        // Stop both pauses playback and resets the position text to "00:00".
        p.stopButton.performClick();
        assertFalse(p.videoView.isPlaying());
        assertEquals("00:00", p.positionText.getText().toString());
        idle();
        // A tap on the player hides the controls and a second tap shows them; once shown, they
        // hide again within 4 seconds of looper time.
        p.performClick();
        idle();
        assertEquals(View.GONE, p.controls.getVisibility());
        p.performClick();
        idle();
        assertEquals(View.VISIBLE, p.controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, p.controls.getVisibility());
        p.shareButton.performClick();
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertEquals(Uri.parse(path), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void viewIntentKeepsPositionAcrossStop() throws Exception {
        Uri uri = Uri.fromFile(new File(file("clip.mp4", true)));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*");
        assertEquals(MediaActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        ActivityController<MediaActivity> c = Robolectric.buildActivity(MediaActivity.class, view).setup();
        MediaPlayerView p = prepare(c.get());
        assertEquals(uri.toString(), shadowOf(p.videoView).getVideoURIString());
        p.videoView.seekTo(7000);
        // After stop and start the player is prepared again; it must return to 7000 ms and keep
        // playing.
        c.pause().stop().start();
        p = prepare(c.get());
        assertEquals(7000, p.videoView.getCurrentPosition());
        assertTrue(p.videoView.isPlaying());
        // A playback error shows "Can't play this video" and finishes the activity.
        shadowOf(p.videoView).getOnErrorListener().onError(p.mediaPlayer, 1, 0);
        assertEquals("Can't play this video", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
    }
}
