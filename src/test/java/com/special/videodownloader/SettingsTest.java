/*
 * Drives MainActivity under Robolectric through start-up, the settings screen and the tips screen,
 * checking navigation, the stored theme, cookies, history and the banner. Each test starts the
 * activity through launch(), which destroys any earlier activity so that one controller is live at
 * a time. launch() then idles the main looper, so posted navigation has finished before screen()
 * reads the current destination. Tests write values to the "StoryPrefs" preferences that the app
 * reads, and night mode is checked on the activity's own resource configuration. tearDown destroys
 * the last activity and resets the process-wide night mode.
 */
package com.special.videodownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.ListPreference;

import com.google.android.gms.ads.AdView;
import com.special.videodownloader.activities.MainActivity;
import com.special.videodownloader.fragments.DownloadsFragment;
import com.special.videodownloader.fragments.MainFragment;
import com.special.videodownloader.fragments.PermissionsFragment;
import com.special.videodownloader.fragments.TipsFragment;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ui.PreferencesFragment;

/** Start, settings and tips, from the launch of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is Context.MODE_PRIVATE; tests write here before app.onCreate or launch, so the app
     * starts from those values.
     */
    final SharedPreferences prefs = app.getSharedPreferences("StoryPrefs", 0);
    /**
     * Set by launch(); it stays null until a test launches, which is why tearDown checks it.
     */
    ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // night mode is process-wide: leave the value the App sets by default
        AppCompatDelegate.setDefaultNightMode(1);
    }

    /**
     * Runs every task queued on the main looper, including the navigation and fragment
     * transactions that clicks post.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Destroying the previous activity first keeps a relaunch from leaving two activities alive;
     * setup() runs create through resume.
     */
    MainActivity launch() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Granting both storage permissions before the launch makes MainActivity start on MainFragment
     * rather than PermissionsFragment.
     */
    MainActivity launchWithPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION);
        return launch();
    }

    /**
     * The primary navigation fragment of the nav host's child manager is the fragment of the
     * current destination.
     */
    Fragment screen() {
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Navigates by the toolbar item whose id is also the destination id, then idles so that
     * screen() returns the new destination rather than MainFragment.
     */
    Fragment openFromToolbar(int item) {
        ((MainFragment) screen()).binding.toolbar.getMenu().performIdentifierAction(item, 0);
        idle();
        return screen();
    }

    /**
     * The preferences sit as a child of the settings screen in its R.id.settings container, so
     * this works only while that screen is current.
     */
    PreferencesFragment settings() {
        return (PreferencesFragment) screen().getChildFragmentManager().findFragmentById(R.id.settings);
    }

    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK (0x30) and compares the result with UI_MODE_NIGHT_YES
     * (0x20); for example, uiMode 0x21 gives 0x20, which counts as night.
     */
    boolean night() {
        return (controller.get().getResources().getConfiguration().uiMode & 0x30) == 0x20;
    }

    @Test
    public void startAppliesStoredThemeAndOpensPermissionsOrStory() {
        // The theme must be stored before app.onCreate, which reads it and sets the night mode
        // that the launched activity then shows.
        prefs.edit().putInt("theme", 2).commit();
        app.onCreate();
        launch();
        assertTrue(screen() instanceof PermissionsFragment);
        assertTrue(night());
        // A second launch after granting replaces the first activity and now opens MainFragment.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION);
        launch();
        assertTrue(screen() instanceof MainFragment);
    }

    @Test
    public void themeModeThreeIsKeptOtherModesTakeTheStoredTheme() {
        // The test expects the stored theme -1 to replace default mode 2 but not mode 3, which
        // onCreate leaves as it is.
        prefs.edit().putInt("theme", -1).commit();
        AppCompatDelegate.setDefaultNightMode(3);
        app.onCreate();
        assertEquals(3, AppCompatDelegate.getDefaultNightMode());
        AppCompatDelegate.setDefaultNightMode(2);
        app.onCreate();
        assertEquals(-1, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void settingsThemePrivacyAndVersion() {
        launchWithPermissions();
        openFromToolbar(R.id.settingsFragment);
        assertEquals("1.0", settings().findPreference("version").getSummary());
        // Privacy opens a chooser whose EXTRA_INTENT carries a view intent with the policy link as
        // its data.
        settings().findPreference("privacy").performClick();
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.privacy_policy_link), view.getDataString());

        ListPreference theme = settings().findPreference("theme");
        assertEquals("Light", theme.getSummary());
        assertFalse(night());
        // Clicking the preference opens an AlertDialog of choices; clicking row 2 stores 2 under
        // "theme", sets night mode 2 and changes the summary to "Dark".
        theme.performClick();
        idle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        idle();
        assertEquals(2, prefs.getInt("theme", 0));
        assertEquals(2, AppCompatDelegate.getDefaultNightMode());
        assertTrue(night());
        assertEquals("Dark", ((ListPreference) settings().findPreference("theme")).getSummary());

        // a restart: a new process starts with no night mode set
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        // onCreate reads the stored 2 again, so the relaunched activity is night even though the
        // mode was reset.
        app.onCreate();
        launch();
        assertTrue(night());
    }

    @Test
    public void settingsClearCookiesAndHistoryAfterConfirming() throws Exception {
        // The history entry points at a real file, so its localPath exists when the app reads the
        // list.
        File file = new File(app.getFilesDir(), "a.jpg");
        file.createNewFile();
        prefs.edit().putString("sessionid", "s1").putString("ds_user_id", "u1")
                .putString("downloaded", "[{\"ViewType\":1,\"downloadPath\":\"http://h/a.jpg\",\"localPath\":\"" + file + "\"}]").commit();
        CookieManager.getInstance().setCookie("https://h/", "sessionid=s1");
        launchWithPermissions();
        openFromToolbar(R.id.settingsFragment);

        settings().findPreference("clear_cookies").performClick();
        // Cancel must leave the cookie and the session values; only OK clears the cookie together
        // with "sessionid" and "ds_user_id".
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCancel).performClick();
        assertEquals("sessionid=s1", CookieManager.getInstance().getCookie("https://h/"));
        settings().findPreference("clear_cookies").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertNull(CookieManager.getInstance().getCookie("https://h/"));
        assertFalse(prefs.contains("sessionid") || prefs.contains("ds_user_id"));

        // Confirming history clearing dismisses the dialog and rewrites "downloaded" as an empty
        // JSON array.
        settings().findPreference("clear_history").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[]", prefs.getString("downloaded", null));
        controller.get().onBackPressed();
        idle();
        // The preferences leave with the settings screen.
        assertNull(screen().getParentFragmentManager().findFragmentById(R.id.settings));
        ((MainFragment) screen()).binding.bottomNavigationView.setSelectedItemId(R.id.downloadsFragment);
        idle();
        // The downloads tab has its own nav host nested in MainFragment; its primary fragment is
        // DownloadsFragment, whose empty view shows once the history is empty.
        Fragment host = screen().getChildFragmentManager().findFragmentById(R.id.bottom_nav_host_fragment);
        DownloadsFragment downloads = (DownloadsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(View.VISIBLE, downloads.emptyView.getVisibility());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void tipsShowToolbarAndBannerSizedFromScreen() {
        launchWithPermissions();
        TipsFragment tips = (TipsFragment) openFromToolbar(R.id.tipsFragment);
        assertTrue(tips.getView().findViewById(R.id.tips_toolbar).isShown());
        // The w411dp qualifier gives a 411 dp screen width, which the banner width follows;
        // AdView.loadAd writes the size and ad unit id into its one TextView child, so the text
        // shows which size was chosen.
        AdView banner = (AdView) tips.adContainer.getChildAt(0);
        assertEquals("Stand-in banner 411x64 for " + app.getString(R.string.adaptive_banner_ad_unit_id),
                ((TextView) banner.getChildAt(0)).getText());
    }
}
