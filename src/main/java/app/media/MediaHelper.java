/*
 * Gathers stateless static helpers for media screens. They cover file-extension and MIME strings,
 * Glide image loading, starting the viewer activity, sharing to Instagram, guarded text and
 * visibility updates, and formatting a millisecond duration as clock text.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.special.videodownloader.activities.MediaActivity;

import java.util.Formatter;
import java.util.Locale;

import app.media.items.DownloadItem;

public class MediaHelper {

    /**
     * Returns the text after the last dot, or "*" when there is none: "clip.mp4" gives "mp4",
     * "name." gives "", and "name" gives "*".
     */
    public static String fileExtension(String filePath) {
        int i = filePath.lastIndexOf('.');
        String extension = i >= 0 ? filePath.substring(i + 1) : "*";
        return extension;
    }

    /**
     * DATA disk caching keeps the fetched source bytes, so later loads at other sizes decode from
     * disk instead of fetching again.
     */
    public static void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView).load(imagePath).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
    }

    public static void loadThumbnail(ImageView imageview, String thumb) {
        if (imageview != null && thumb != null) {
            Glide.with(imageview).load(thumb).circleCrop().diskCacheStrategy(DiskCacheStrategy.DATA).into(imageview);
        }
    }

    public static void openMedia(FragmentActivity activity, DownloadItem details) {
        Intent intent = new Intent(activity, MediaActivity.class);
        // The viewer receives the path of the local copy, not the download URL.
        intent.putExtra("source", details.localPath);
        intent.putExtra("isVideo", details.isVideo);
        activity.startActivity(intent);
    }

    public static void shareToInstagram(Context context, boolean isVideo, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType(mimeType(isVideo));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setPackage("com.instagram.android");
        // Any launch failure, not only a missing app, moves on to the lite package with the same
        // intent, and a second failure shows a toast.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent.setPackage("com.instagram.lite");
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(context, "Instagram is not installed, You must install.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public static String mimeType(boolean isVideo) {
        return isVideo ? "video/*" : "image/*";
    }

    public static void setTextIfPresent(TextView textView, String text) {
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * view must be a ViewGroup, or the cast throws before the visibility changes. Passing the
     * current visibility does nothing.
     */
    public static void setVisibilityAnimated(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            // The transition must begin before the visibility change so it records the starting
            // layout to animate from.
            TransitionManager.beginDelayedTransition((ViewGroup) view, new AutoTransition());
            view.setVisibility(visibility);
        }

    }

    /**
     * Takes milliseconds and drops any remainder below a second. 3,725,000 gives 1 h, 2 min, 5 s
     * and prints "1:02:05", while 65,000 prints "01:05" with no hour field.
     */
    public static String formatDuration(int duration) {
        int seconds = duration / 1000 % 60;
        int minutes = duration / 60000 % 60;
        int hours = duration / 3600000;
        StringBuilder stringBuilder = new StringBuilder();
        // The formatter uses the default locale, so digits may render in that locale's numbering.
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        stringBuilder.setLength(0);
        return hours > 0
                ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }
}
