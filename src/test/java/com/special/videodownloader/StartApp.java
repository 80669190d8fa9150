/*
 * Runs the app once under Robolectric with native graphics, as a manual start rather than a check.
 * It picks an intent from system properties and resolves it to one of the app's activities. It
 * then lets the main looper run for about three seconds. Finally it prints the visible texts of
 * the window and of each showing dialog, and draws the window into a PNG. The optional PostServer
 * is started before the app and stopped at the end.
 */
package com.special.videodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import postservice.PostServer;

/**
 * The README's start (not a test): Robolectric creates the App from the manifest, then this opens
 * the activity that the manifest gives the intent (launcher; -Dstart.link=URL shares a link;
 * -Dstart.video=URI views a video), runs the main looper, prints the visible texts and saves
 * target/start.png. -Dstart.media=DIR serves DIR with the post-service stand-in on port 8765,
 * where the app's links point under the mcc999 setting. -Dstart.grant=true grants the storage
 * permissions first, as the Allow button would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String media = System.getProperty("start.media");
        // An unset or empty start.media means no server; otherwise the directory is served on port
        // 8765.
        PostServer server = media == null || media.isEmpty() ? null : new PostServer(new File(media), 8765);
        if (server != null) {
            server.start();
        }
        RuntimeEnvironment.setQualifiers("+mcc999");
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean is true only when the property equals "true", ignoring case.
        if (Boolean.getBoolean("start.grant")) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_MEDIA_LOCATION);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String link = System.getProperty("start.link", ""), video = System.getProperty("start.video", "");
        // A link takes precedence over a video; with neither, the launcher intent is used.
        if (!link.isEmpty()) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        } else if (!video.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(video), "video/*");
        }
        // Limiting the intent to this package makes resolveActivity pick the app's own activity,
        // whose class is then loaded by name and built with the same intent.
        intent.setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        // Each of the thirty rounds advances the looper clock by 100 ms and sleeps 100 ms of real
        // time, so delayed posts and work on other threads both get about three seconds.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + name);
        printTexts(screen);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // The bitmap takes the decor view's laid-out size, and native graphics mode lets draw
        // render real pixels into it.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: target/start.png");
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first, skipping any view that is not shown along with its
     * children, and prints the text of each TextView whose text is not empty.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
