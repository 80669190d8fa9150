/*
 * Drives MainActivity under Robolectric from a pasted or shared post link through fetching the
 * post, listing its items and downloading the media. The server is a local PostServer on port 8765
 * that serves generated files from a temporary folder. serve creates those files, starts the
 * server and clears MediaCache.instance before each test, and stop shuts the server down
 * afterwards. Helpers store a session in the "StoryPrefs" preferences or in the cookie store,
 * start the activity with permissions granted, and poll with await so that background work can
 * finish. Other tests use throwaway HttpServer instances to check range and encoding handling, and
 * one test checks how the download thread pool queues work.
 */
package com.special.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.special.videodownloader.activities.MainActivity;
import com.special.videodownloader.customViews.FormView;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapters.DownloadAdapter;
import app.download.ExecutorHolder;
import app.download.PriorityThreadPool;
import app.media.DownloadStore;
import app.media.MediaCache;
import app.media.items.DownloadItem;
import app.ui.InstaLoginFragment;
import app.ui.handlers.PostView;
import postservice.PostServer;

/** From a link to a downloaded file, against the post-service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc999")
public class LinkToDownloadTest {
    /**
     * HOME must use the same port that serve passes to PostServer; the session cookies are set for
     * this address, and the login test loads it as the address that closes the page.
     */
    private static final String HOME = "http://127.0.0.1:8765/";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private PostServer server;
    private File media;
    private ActivityController<MainActivity> controller;

    @Before
    public void serve() throws Exception {
        media = tmp.newFolder();
        // Each size also seeds Random in write, so the file contents are repeatable; ann/CAR holds
        // a photo and a video, so that post yields two items.
        write("ann/profile.jpg", 1500);
        write("ann/ONE/a.jpg", 3000);
        write("ann/CAR/1.jpg", 4000);
        write("ann/CAR/2.mp4", 6000);
        server = new PostServer(media, 8765);
        server.start();
        // Clearing the shared MediaCache instance keeps a cache built in an earlier test from
        // carrying into this one.
        MediaCache.instance = null;
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Creates parent folders such as ann/CAR first, then returns the written bytes so a test can
     * compare a download against them.
     */
    private byte[] write(String path, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File file = new File(media, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    private static String link(String code) {
        // The query suffix is part of the link; listed items keep the whole link as postLink, as
        // fetchListsEachNewItemOnTop checks.
        return "https://www.instagram.com/p/" + code + "/?igshid=x";
    }

    private void storeSession() {
        // newSession returns the session id at index 0 and the user id at index 1; they are stored
        // under the preference keys that the login test later reads back.
        String[] session = server.newSession("ann");
        app.getSharedPreferences("StoryPrefs", 0).edit()
                .putString("sessionid", session[0]).putString("ds_user_id", session[1]).commit();
    }

    /** The session cookies as the login page leaves them in the cookie store. */
    private String[] cookieSession() {
        // Sets the same pair as storeSession, but in the WebView cookie store for HOME and not in
        // preferences.
        String[] session = server.newSession("ann");
        CookieManager.getInstance().setCookie(HOME, "sessionid=" + session[0]);
        CookieManager.getInstance().setCookie(HOME, "ds_user_id=" + session[1]);
        return session;
    }

    private MainActivity start(Intent intent) {
        // Permissions are granted before setup, which takes the activity through create, start and
        // resume.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        // Advances the main looper's clock by 50 ms, which runs posted and delayed tasks that fall
        // due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times, each round with 50 ms of looper time and 50 ms of real sleep,
        // about five seconds in all. Sleeping lets background threads progress, and idle runs what
        // they post to the main thread. The final assert fails if the condition is still false.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static FormView form(MainActivity activity) {
        return activity.findViewById(R.id.form_view);
    }

    private static List<Object> listed(MainActivity activity) {
        // Returns the adapter's own items list, so a list captured before a submit shows later
        // additions, which the awaits on items.size() rely on.
        return ((DownloadAdapter) ((RecyclerView) activity.findViewById(R.id.downloadViews)).getAdapter()).items;
    }

    private static void submit(MainActivity activity, String text) {
        form(activity).setInputText(text);
        activity.findViewById(R.id.downloadButton).performClick();
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Waits until the most recent toast shows exactly the given text.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pastePutsClipboardTextInField() throws Exception {
        MainActivity activity = start(null);
        // The clipboard starts empty, so paste shows the empty-clipboard toast; after a plain-text
        // clip is set, the same button copies it into the input.
        activity.findViewById(R.id.pasteButton).performClick();
        assertEquals(app.getString(R.string.clipBoard_is_empty), ShadowToast.getTextOfLatestToast());
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", link("ONE")));
        activity.findViewById(R.id.pasteButton).performClick();
        assertEquals(link("ONE"), form(activity).inputLayout.getEditText().getText().toString());
    }

    @Test
    public void fetchListsEachNewItemOnTop() throws Exception {
        storeSession();
        MainActivity activity = start(null);
        // Empty input shows this literal message, and the test expects no progress dialog.
        submit(activity, "");
        assertEquals("Input field is empty.! Please enter link.!", ShadowToast.getTextOfLatestToast());
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network info, the app shows the no-internet toast and must not open the
        // progress dialog; the saved info is restored before the real fetch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit(activity, link("CAR"));
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(form(activity).progressDialog.dialog.isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        submit(activity, link("CAR"));
        assertTrue(form(activity).progressDialog.dialog.isShowing());
        List<Object> items = listed(activity);
        // The CAR post has two media files; each new item goes on top, so 2.mp4 is at index 0 and
        // 1.jpg at index 1.
        await(() -> items.size() == 2);
        assertFalse(form(activity).progressDialog.dialog.isShowing());
        DownloadItem video = (DownloadItem) items.get(0), photo = (DownloadItem) items.get(1);
        assertTrue(video.isVideo && video.downloadPath.endsWith("/CAR/2.mp4"));
        assertTrue(!photo.isVideo && photo.downloadPath.endsWith("/CAR/1.jpg"));
        assertEquals(link("CAR"), video.postLink);
        submit(activity, link("ONE"));
        await(() -> items.size() == 3);
        // The ONE post adds a single item at index 0, which pushes the CAR pair down.
        assertTrue(((DownloadItem) items.get(0)).downloadPath.endsWith("/ONE/a.jpg"));
        // A profile link rather than a post link yields the profile picture, ann/profile.jpg, as a
        // fourth item.
        submit(activity, "https://www.instagram.com/ann/");
        await(() -> items.size() == 4);
        assertTrue(((DownloadItem) items.get(0)).downloadPath.endsWith("/ann/profile.jpg"));
        // Submitting CAR again leaves the count at 4, so an already listed post is not added
        // twice; the closing of the dialog marks the end of the fetch.
        submit(activity, link("CAR"));
        await(() -> !form(activity).progressDialog.dialog.isShowing());
        assertEquals(4, items.size());
        // The rebuilt form screen lists them in the same order.
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.downloadsFragment);
        idle();
        nav.setSelectedItemId(R.id.formFragment);
        idle();
        // The equals check compares the lists element by element, so the count and the order must
        // both match.
        assertEquals(items, listed(activity));
    }

    @Test
    public void failedFetchAsksToLogInWithoutSessionElseSaysDeleted() throws Exception {
        // No session is stored, so the fetch fails and a bottom sheet offers a login; Cancel must
        // close it.
        MainActivity activity = start(null);
        submit(activity, link("ONE"));
        await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertFalse(form(activity).progressDialog.dialog.isShowing());
        sheet.findViewById(R.id.buttonCancel).performClick();
        assertFalse(sheet.isShowing());

        // With a cookie session, a failed fetch takes the other branch: GONE has no folder on the
        // server, so the app toasts that the post was deleted and lists nothing.
        cookieSession();
        activity = start(null);
        submit(activity, link("GONE"));
        awaitToast(app.getString(R.string.post_deleted));
        assertTrue(listed(activity).isEmpty());
    }

    @Test
    public void loginStoresSessionAndClosesPage() throws Exception {
        MainActivity activity = start(null);
        submit(activity, link("ONE"));
        await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        // OK on the sheet opens the login fragment under the tag "InstaGramLoginFragment"; the
        // cookies are set only afterwards, as a finished login would leave them.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        idle();
        InstaLoginFragment page = (InstaLoginFragment) activity.getSupportFragmentManager().findFragmentByTag("InstaGramLoginFragment");
        String[] session = cookieSession();
        // The root of another host and an address with no path leave the page open.
        page.webViewClient.shouldOverrideUrlLoading(page.binding.webView, "https://accounts.example.com/");
        page.webViewClient.shouldOverrideUrlLoading(page.binding.webView, "about:blank");
        idle();
        assertTrue(page.isAdded());
        // Loading the root of HOME closes the page and copies the cookie pair into preferences and
        // fallbackSessionId, which is then enough for a fetch of ONE to list one item.
        page.webViewClient.shouldOverrideUrlLoading(page.binding.webView, HOME);
        idle();
        assertFalse(page.isAdded());
        assertEquals(session[0], app.getSharedPreferences("StoryPrefs", 0).getString("sessionid", null));
        assertEquals(session[1], app.getSharedPreferences("StoryPrefs", 0).getString("ds_user_id", null));
        assertEquals(session[0], form(activity).fallbackSessionId);
        submit(activity, link("ONE"));
        await(() -> listed(activity).size() == 1);
    }

    @Test
    public void downloadResumesSavesAndRecordsOrShowsServerError() throws Exception {
        // The stored history holds an unrelated old entry and a stale entry for this very video
        // URL; afterwards the history still has two entries, so the new record replaces the stale
        // one instead of being added.
        storeSession();
        app.getSharedPreferences("StoryPrefs", 0).edit()
                .putString("downloaded", "[{\"downloadPath\":\"http://old/old.jpg\",\"localPath\":\"/old.jpg\"},"
                        + "{\"downloadPath\":\"" + HOME + "media/ann/CAR/2.mp4\",\"localPath\":\"/gone.mp4\"}]").commit();
        MainActivity activity = start(null);
        byte[] full = Files.readAllBytes(new File(media, "ann/CAR/2.mp4").toPath());
        File partial = new File(activity.getExternalFilesDir(null), "2.mp4");
        // A 1000-byte file of zeros under the video's name stands for a partial download; the
        // download must resume at byte 1000 and keep these zeros.
        Files.write(partial.toPath(), new byte[1000]);
        submit(activity, link("CAR"));
        CountDownLatch fetched = new CountDownLatch(1);
        // The latch is counted down by a task queued on the content loader's executor after the
        // fetch, and the test waits for it before going on.
        form(activity).contentLoader.executor.execute(fetched::countDown);
        assertTrue(fetched.await(5, TimeUnit.SECONDS));
        // Deleting 1.jpg from the server after the fetch makes the photo's download fail, so its
        // row shows "Media not found".
        assertTrue(new File(media, "ann/CAR/1.jpg").delete());

        List<Object> items = listed(activity);
        RecyclerView rows = activity.findViewById(R.id.downloadViews);
        List<PostView> shown = new ArrayList<>();
        // Collects the PostView rows as the RecyclerView attaches them, so the rows can be checked
        // even after the list replaces them.
        rows.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            public void onChildViewAttachedToWindow(View row) {
                if (row instanceof PostView) shown.add((PostView) row);
            }

            public void onChildViewDetachedFromWindow(View row) {
            }
        });
        await(() -> shown.size() == 2);
        // The order of attachment is not fixed, so the two rows are told apart by post.isVideo.
        PostView videoRow = shown.get(0).post.isVideo ? shown.get(0) : shown.get(1);
        PostView photoRow = shown.get(0).post.isVideo ? shown.get(1) : shown.get(0);
        // When the download finishes, the video item's viewType becomes 1 and its row at position
        // 0 is no longer a PostView; the captured videoRow keeps its final state.
        await(() -> ((DownloadItem) items.get(0)).viewType == 1
                && !(rows.findViewHolderForAdapterPosition(0).itemView instanceof PostView));
        await(() -> "Media not found".equals(photoRow.errorView.getText().toString()));
        // A max of 6000, and not 5000, shows that the total size includes the 1000 bytes that were
        // already on disk.
        assertEquals(6000, videoRow.progressBar.getMax());
        assertEquals(6000, videoRow.progressBar.getProgress());
        assertEquals("Saved.!", videoRow.percentageView.getText().toString());
        byte[] saved = Files.readAllBytes(partial.toPath());
        // Zeros in bytes 0 to 999 and the server's bytes from 1000 to 6000 prove that the download
        // appended a ranged response to the partial file.
        assertTrue(Arrays.equals(new byte[1000], Arrays.copyOf(saved, 1000)));
        assertTrue(Arrays.equals(Arrays.copyOfRange(full, 1000, 6000), Arrays.copyOfRange(saved, 1000, saved.length)));

        List<DownloadItem> history = new DownloadStore(app).loadDownloads();
        assertEquals(2, history.size());
        assertEquals("2.mp4", history.get(0).fileName);
        assertEquals(6000, history.get(0).fileLength);
        assertEquals(partial.getAbsolutePath(), history.get(0).localPath);
        assertEquals("/old.jpg", history.get(1).localPath);
    }

    @Test
    public void downloadStartsOverWhenServerIgnoresRange() throws Exception {
        // This server ignores Range and answers every request with 200 and the full 5000 bytes.
        byte[] whole = write("whole.mp4", 5000);
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, whole.length);
            exchange.getResponseBody().write(whole);
            exchange.close();
        });
        plain.start();
        MainActivity activity = start(null);
        File partial = new File(activity.getExternalFilesDir(null), "whole.mp4");
        // Here a 1000-byte partial file exists, but the reply is a full 200 response, so the app
        // must start over; the file ends equal to whole, at 5000 bytes and not 6000.
        Files.write(partial.toPath(), new byte[1000]);
        DownloadItem item = new DownloadItem();
        item.downloadPath = "http://127.0.0.1:" + plain.getAddress().getPort() + "/whole.mp4";
        // Hands the item straight to the form's onAdd callback, so the download starts without any
        // fetch.
        form(activity).callbacks.onAdd(item);
        await(() -> item.viewType == 1);
        plain.stop(0);
        assertEquals(5000, new DownloadStore(app).loadDownloads().get(0).fileLength);
        assertTrue(Arrays.equals(whole, Files.readAllBytes(partial.toPath())));
    }

    @Test
    public void downloadBeyondThePoolSizeWaitsItsTurn() throws Exception {
        // Blocks every one of the MAX_THREADS workers on the latch; one more task must wait in the
        // queue and then run once the workers are released.
        PriorityThreadPool pool = new ExecutorHolder().executor;
        CountDownLatch release = new CountDownLatch(1);
        for (int i = 0; i < ExecutorHolder.MAX_THREADS; i++) {
            pool.submit(() -> {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            });
        }
        Future<?> queued = pool.submit(() -> { });
        release.countDown();
        // get throws TimeoutException if the queued task has not run within five seconds.
        queued.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void fetchReadsWhatTheServerChoosesFromTheEncodingsAsked() throws Exception {
        HttpServer compressing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        compressing.createContext("/", exchange -> {
            String asked = exchange.getRequestHeaders().getFirst("Accept-Encoding");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            OutputStream out = body;
            // Deflate is picked if it was asked for, then gzip, otherwise the body is sent as is;
            // the body is compressed in full first, so its length is known before the headers are
            // sent.
            if (asked.contains("deflate")) {
                exchange.getResponseHeaders().set("Content-Encoding", "deflate");
                out = new DeflaterOutputStream(body);
            } else if (asked.contains("gzip")) {
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                out = new GZIPOutputStream(body);
            }
            out.write("{\"ok\":1}".getBytes(StandardCharsets.UTF_8));
            out.close();
            exchange.sendResponseHeaders(200, body.size());
            exchange.getResponseBody().write(body.toByteArray());
            exchange.close();
        });
        compressing.start();
        MainActivity activity = start(null);
        String url = "http://127.0.0.1:" + compressing.getAddress().getPort() + "/p/ONE/";
        // fetchContent must decode whichever encoding the server chose and return the plain JSON
        // text.
        String fetched = form(activity).fetchContent(url);
        compressing.stop(0);
        assertEquals("{\"ok\":1}", fetched);
    }

    @Test
    public void sharedLinkIsLoadedOnceAndDownloadsScreenStepsBack() throws Exception {
        storeSession();
        // A share intent carrying the link as EXTRA_TEXT makes the activity fetch ONE as soon as
        // it starts.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link("ONE"));
        MainActivity activity = start(share);
        await(() -> listed(activity).size() == 1);
        assertEquals(link("ONE"), form(activity).inputLayout.getEditText().getText().toString());
        // The extra is removed once it has been used, so the pause and resume below must not fetch
        // again or reopen the dialog.
        assertFalse(activity.getIntent().hasExtra(Intent.EXTRA_TEXT));
        controller.pause().resume();
        idle();
        assertFalse(form(activity).progressDialog.dialog.isShowing());

        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.downloadsFragment);
        idle();
        assertEquals(R.id.downloadsFragment, nav.getSelectedItemId());
        share.putExtra(Intent.EXTRA_TEXT, link("CAR"));
        // A new share while the downloads tab is open switches back to the form tab without
        // finishing the activity; the two CAR items bring the total to three.
        controller.pause().newIntent(share).resume();
        idle();
        assertEquals(R.id.formFragment, nav.getSelectedItemId());
        assertFalse(activity.isFinishing());
        await(() -> listed(activity).size() == 3);
        assertEquals(link("CAR"), form(activity).inputLayout.getEditText().getText().toString());
    }
}
