/*
 * Checks MainActivity's navigation: the permissions screen answered with denial or grant, the
 * bottom tabs inside the story screen, and toolbar menu screens left by their up button. The
 * helper at() reads the current destination of a nav host. Every click is followed by idle(), so
 * navigation has run before the check. story() grants the storage permissions before launching, so
 * the activity starts on the story screen.
 */
package com.special.videodownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;

import com.special.videodownloader.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class StoryScreenTest {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the id of the current destination of the nav controller behind the given host view.
     */
    static int at(MainActivity a, int host) {
        return Navigation.findNavController(a, host).getCurrentDestination().getId();
    }

    /** Taps the permissions screen's button and answers the request with the given result. */
    static void answer(MainActivity a, int result) {
        a.findViewById(R.id.button2).performClick();
        idle();
        // The request must name both storage permissions, in this order.
        PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_MEDIA_LOCATION}, req.requestedPermissions);
        // Result 0 is PERMISSION_GRANTED; also granting on the application makes later permission
        // checks agree with the answer.
        if (result == 0) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        // Answers both requested permissions with the same result.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[] {result, result});
        idle();
    }

    /**
     * Holds the controller that story() builds.
     */
    static ActivityController<MainActivity> app;

    /** Starts the app with the storage permissions held, so it opens on the story screen. */
    static MainActivity story() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION);
        app = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return app.get();
    }

    @Test
    public void grantOpensStoryScreen() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.id.permissionsFragment, at(a, R.id.nav_host_fragment));
        // A denial keeps the permissions screen; a fresh activity is then built for the grant.
        answer(a, PackageManager.PERMISSION_DENIED);
        assertEquals(R.id.permissionsFragment, at(a, R.id.nav_host_fragment));
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        answer(a, PackageManager.PERMISSION_GRANTED);
        assertEquals(R.id.storyFragment, at(a, R.id.nav_host_fragment));
        assertNotNull(a.findViewById(R.id.toolbar));
        assertNotNull(a.findViewById(R.id.nav_view));
        // The bottom nav host nested in the story screen starts on the form tab.
        assertEquals(R.id.formFragment, at(a, R.id.bottom_nav_host_fragment));
    }

    /**
     * Opens the toolbar item, whose id is also its destination id. Then clicks each ImageButton
     * child of the given toolbar, which includes the up button, and expects the story screen
     * again.
     */
    static void menuAndUp(MainActivity a, int item, int toolbar) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        idle();
        assertEquals(item, at(a, R.id.nav_host_fragment));
        Toolbar t = a.findViewById(toolbar);
        for (int i = 0; i < t.getChildCount(); i++) {
            if (t.getChildAt(i) instanceof ImageButton) t.getChildAt(i).performClick();
        }
        idle();
        assertEquals(R.id.storyFragment, at(a, R.id.nav_host_fragment));
    }

    @Test
    public void bottomNavigationAndToolbarMenu() {
        MainActivity a = story();
        View nav = a.findViewById(R.id.nav_view);
        nav.findViewById(R.id.downloadsFragment).performClick();
        idle();
        assertEquals(R.id.downloadsFragment, at(a, R.id.bottom_nav_host_fragment));
        View list = a.findViewById(R.id.downloadedViews);
        // Choosing the current tab again keeps the same list view, so the downloads fragment is
        // not rebuilt.
        nav.findViewById(R.id.downloadsFragment).performClick();
        idle();
        assertSame(list, a.findViewById(R.id.downloadedViews));
        nav.findViewById(R.id.formFragment).performClick();
        idle();
        assertEquals(R.id.formFragment, at(a, R.id.bottom_nav_host_fragment));
        menuAndUp(a, R.id.settingsFragment, R.id.settings_toolbar);
        menuAndUp(a, R.id.tipsFragment, R.id.tips_toolbar);
    }
}
