/*
 * A download row view: the constructor inflates downloading_view and binds its child views, and
 * startDownload fills them from a DownloadItem, picks the output directory, builds a
 * DownloadRequest and submits it to a background executor. The request carries
 * PostProgressCallback and PostCompleteCallback pointing back at this view, through which
 * setProgress and onDownloadComplete are reached. onDownloadComplete hands the file to
 * saveToGallery, which records the media store Uri or the path in post.localPath and calls
 * listener.onShare on the main thread. post, fileName and listener are set only by startDownload,
 * so it must run before those paths.
 */
package app.ui.handlers;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.download.DownloadConfig;
import app.download.DownloadRegistry;
import app.download.DownloadRequest;
import app.download.DownloadRunnable;
import app.download.ExecutorHolder;
import app.media.MediaActionListener;
import app.media.MediaHelper;
import app.contracts.CompleteCallback;
import app.contracts.ProgressCallback;
import app.media.items.DownloadItem;

import com.special.videodownloader.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PostView extends FrameLayout {
    public static int status;

    public TextView percentageView;
    public TextView errorView;
    public ImageView postImageView;
    public MediaActionListener listener;
    public ImageView userProfileView;
    public ImageView videoTypeView;
    public ProgressBar progressBar;
    public TextView profileNameView;
    /**
     * The item of the current download; replaced on each startDownload and read by setProgress and
     * saveToGallery.
     */
    public DownloadItem post;
    /**
     * Last path segment of the item's downloadPath; used as the output file name and as the media
     * store display name.
     */
    public String fileName;

    public PostView(@NonNull Context context) {
        super(context);
        // Inflated without attaching so every child can be checked first; addView happens only
        // once all eight views are found.
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.downloading_view, this, false);
        // Fail with the name of the first view missing from the layout
        int missingId;
        // Each lookup sets missingId before it runs, so a break leaves missingId naming the view
        // not found; a missing user_profile, for example, leaves it at R.id.user_profile.
        findViews:
        {
            missingId = R.id.card_img;
            CardView cardViewImg = rootView.findViewById(R.id.card_img);
            if (cardViewImg == null) break findViews;
            missingId = R.id.error_text;
            TextView errorText = rootView.findViewById(R.id.error_text);
            if (errorText == null) break findViews;
            missingId = R.id.percentage;
            TextView percentageText = rootView.findViewById(R.id.percentage);
            if (percentageText == null) break findViews;
            missingId = R.id.play_video;
            ImageView playVideo = rootView.findViewById(R.id.play_video);
            if (playVideo == null) break findViews;
            missingId = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
            if (progressBar == null) break findViews;
            missingId = R.id.thumb_view;
            ImageView thumbView = rootView.findViewById(R.id.thumb_view);
            if (thumbView == null) break findViews;
            missingId = R.id.user_profile;
            ImageView userProfile = rootView.findViewById(R.id.user_profile);
            if (userProfile == null) break findViews;
            missingId = R.id.username;
            TextView username = rootView.findViewById(R.id.username);
            if (username == null) break findViews;
            // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
            RelativeLayout view = (RelativeLayout) rootView;
            postImageView = thumbView;
            userProfileView = userProfile;
            videoTypeView = playVideo;
            profileNameView = username;
            this.progressBar = progressBar;
            percentageView = percentageText;
            errorView = errorText;
            addView(view);
            return;
        }
        // Reached only through a break, so missingId names the missing view in the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Fills the row before the download starts: post image, profile thumbnail and user name, then
     * a videocam icon for videos or an image icon otherwise.
     */
    private void setInitialView(DownloadItem item) {
        MediaHelper.loadImage(postImageView, item.displayUrl);
        MediaHelper.loadThumbnail(userProfileView, item.profileUrl);
        MediaHelper.setTextIfPresent(profileNameView, item.userName);
        if (item.isVideo)
            videoTypeView.setImageResource(R.drawable.ic_round_videocam_24);
        else
            videoTypeView.setImageResource(R.drawable.ic_outline_image_24);
    }

    /**
     * Inserts the file into the video or image collection and stores the resulting content Uri in
     * post.localPath. When the insert returns null, the absolute path is stored instead. The
     * listener is asked to share in both cases. Needs post, fileName and listener as set by
     * startDownload.
     */
    public final void saveToGallery(File file) {

        ContentResolver contentResolver = getContext().getContentResolver();
        // MediaStore DATE_ADDED is in seconds, so milliseconds are divided by 1000; 5,500 ms gives
        // 5.
        long dateAdded = System.currentTimeMillis() / 1000;

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        // TITLE takes the file's actual name, while DISPLAY_NAME takes the name parsed from the
        // download path.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);

        Uri uri;
        // The collection and the MIME type prefix follow post.isVideo; the subtype is whatever
        // MediaHelper.fileExtension returns for fileName.
        if (post.isVideo) {
            String typeVid = "mime_type";
            values.put(typeVid, "video/" + MediaHelper.fileExtension(fileName));
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/" + MediaHelper.fileExtension(fileName));
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        Uri uris;
        try {
            uris = contentResolver.insert(uri, values);
        } catch (IllegalArgumentException e) {
            // From Q on, the media store refuses a file kept in the app's own directory; the path
            // is then stored as for a null insert.
            uris = null;
        }
        Log.e("PostView", "addVideoInOld: " + uris);
        if (uris != null) {
            post.localPath = uris.toString();
        } else {
            post.localPath = file.getAbsolutePath();
        }
        // Captured in a local so the posted task shares the item saved here even if a later
        // startDownload replaces post.
        DownloadItem saved = post;
        // Posted to the main looper because saveToGallery may be running on the thread started in
        // onDownloadComplete.
        new Handler(Looper.getMainLooper()).post(() -> listener.onShare(saved));
    }

    @SuppressLint("SetTextI18n")
    public void onDownloadComplete(String path) {
        // A null path ends the call with no change to the row.
        if (path == null)
            return;
        Log.e("PostView", path);
        File file = new File(path);
        // Holding the view's monitor keeps overlapping completions on the same row from
        // interleaving their progress bar and status updates.
        synchronized (this) {

            if (progressBar != null) {
                progressBar.setIndeterminate(true);
            }
            // From Q on the save runs on a new thread through SaveToGalleryRunnable and the lines
            // below do not wait for it; below Q it runs inline before the status text is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                new Thread(new SaveToGalleryRunnable(this, file)).start();
            } else {
                saveToGallery(file);
            }
            if (progressBar != null) {
                progressBar.setIndeterminate(false);
            }
            MediaHelper.setTextIfPresent(percentageView, "Saved.!");
        }
    }

    /**
     * Must run once per row before any progress or completion arrives, since it sets post,
     * fileName and listener, which those paths read.
     */
    public void startDownload(DownloadItem item, MediaActionListener listener) {
        setInitialView(item);
        this.listener = listener;
        post = item;

        Uri uri = Uri.parse(item.downloadPath);
        // A downloadPath ending in /v/clip.mp4 gives clip.mp4; a path with no segments gives null.
        fileName = uri.getLastPathSegment();
        post.fileName = fileName;
        String outputDir;
        // From Q on, files go to the app's external files directory; below Q, to a videoSaver
        // folder at the external storage root, created when absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            outputDir = getContext().getExternalFilesDir(null).getAbsolutePath();
        } else {
            File savingDir = new File(Environment.getExternalStorageDirectory(), "videoSaver");
            if (!savingDir.exists()) {
                savingDir.mkdirs();
            }
            outputDir = savingDir.getAbsolutePath();
        }
        DownloadConfig config = new DownloadConfig(
                this.getContext(),
                item.downloadPath,
                outputDir,
                fileName);
        DownloadRequest request = new DownloadRequest(config);
        request.progressCallback = new PostProgressCallback(this, item);
        // finishCallback gets the shared no-op instance, while progress and completion route back
        // to this row.
        request.finishCallback = NoOpCallback.INSTANCE;
        request.completeCallback = new PostCompleteCallback(this);

        // The download id is derived from the MD5 of url, directory and file name
        String uniqueKey = request.url + File.separator + request.directory + File.separator + request.fileName;
        byte[] hash;
        try {
            // MD5 and UTF-8 are required on every Java platform, so these catches only rewrap the
            // checked exceptions.
            hash = MessageDigest.getInstance("MD5").digest(uniqueKey.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Worked hex step: byte -3 masks to 253 and appends fd; byte 5 is below 16, so a 0 is
            // padded first, giving 05 and keeping two characters per byte.
            int value = b & 0xff;
            if (value < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(value));
        }
        // The 32-character hex string is folded to an int by String.hashCode, so the id is 32 bits
        // wide rather than the full 128-bit digest.
        request.downloadId = hex.toString().hashCode();

        // Double-checked creation: the inner check stops a thread that waited on the lock from
        // replacing an instance created meanwhile.
        if (DownloadRegistry.instance == null) {
            synchronized (DownloadRegistry.class) {
                if (DownloadRegistry.instance == null) {
                    DownloadRegistry.instance = new DownloadRegistry();
                }
            }
        }
        DownloadRegistry registry = DownloadRegistry.instance;
        // The request is registered under its id before it is submitted for execution.
        registry.tasks.put(request.downloadId, request);
        registry.idGenerator.incrementAndGet();
        // The Future is kept on the request; the runnable goes to the executor of a newly
        // constructed ExecutorHolder.
        request.future = new ExecutorHolder().executor.submit(new DownloadRunnable(request));
    }


    /**
     * Takes the downloaded byte count. post.fileLength must be nonzero, since the long division
     * throws on zero. Example: 250 of 1000 shows 25%.
     */
    @SuppressLint("SetTextI18n")
    public void setProgress(int downloaded) {
        // 100L widens to long so large counts cannot overflow int: 30,000,000 bytes times 100 is
        // past int's maximum of about 2.1 billion. The division truncates, so 999 of 1000 shows
        // 99%.
        int progress = Math
                .round((100L * downloaded) / post.fileLength);
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
            // The bar receives the raw byte count, not the percentage.
            progressBar.setProgress(downloaded);
        }
        String progressText = progress + "%";
        MediaHelper.setTextIfPresent(percentageView, progressText);
    }

    /**
     * The progress slot of a request: ProgressHandler reports to this row and its item.
     */
    public static class PostProgressCallback implements ProgressCallback {
        public final PostView postView;
        /**
         * Held separately from postView.post, which a later startDownload on the same row can
         * replace.
         */
        public final DownloadItem post;

        public PostProgressCallback(PostView postView, DownloadItem post) {
            this.postView = postView;
            this.post = post;
        }
    }

    /**
     * The completion slot of a request: SaveTask and NotifyErrorTask report to this row.
     */
    public static class PostCompleteCallback implements CompleteCallback {
        public final PostView postView;

        public PostCompleteCallback(PostView postView) {
            this.postView = postView;
        }
    }
}
