package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.media.DownloadStore;

import com.special.videodownloader.R;

/**
 * Settings screen: inflates the preference tree, then fills in theme, privacy and version rows.
 */
public class PreferencesFragment extends c.s.f_2 {
    public DownloadStore themeStore;

    @Override
    public void F0(Bundle savedInstanceState, String rootKey) {
        c.s.j manager = Z;
        // Z is only available after onCreate, so calling earlier fails here.
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = m();
        // e is true only while the tree is inflated and attached, then reset below.
        manager.e = true;
        c.s.i preferenceInflater = new c.s.i(context, manager);
        XmlResourceParser xml = context.getResources().getXml(R.xml.root_preferences);
        Preference inflated;
        try {
            inflated = preferenceInflater.c(xml, null);
        } finally {
            // The parser is closed even if inflation throws.
            xml.close();
        }
        PreferenceScreen rootScreen = (PreferenceScreen) inflated;
        Preference selected = rootScreen;
        selected.r(manager);
        SharedPreferences.Editor editor = manager.d;
        if (editor != null) {
            editor.apply();
        }
        manager.e = false;
        if (rootKey != null) {
            // A rootKey must name a nested PreferenceScreen, otherwise this throws.
            selected = rootScreen.K(rootKey);
            if (!(selected instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + rootKey
                        + " is not a PreferenceScreen");
            }
        }
        PreferenceScreen screen = (PreferenceScreen) selected;
        c.s.j currentManager = Z;
        PreferenceGroup previousScreen = currentManager.g;
        boolean changed;
        // Reinstalling the same screen does nothing; a different one runs v() on the old one
        // first.
        if (screen != previousScreen) {
            if (previousScreen != null) {
                previousScreen.v();
            }
            currentManager.g = screen;
            changed = true;
        } else {
            changed = false;
        }
        if (changed && screen != null) {
            b0 = true;
            // Message 1 is posted only if none is already pending, so repeats do not queue up.
            if (c0 && !e0.hasMessages(1)) {
                e0.obtainMessage(1).sendToTarget();
            }
        }

        themeStore = new DownloadStore(m());
        ListPreference themePreference = (ListPreference) b("theme");
        if (themePreference != null) {
            // Stored -1, 1, 2 map to positions 0, 1, 2; e.g. 2 gives "Dark" to H and 2 to N. Other
            // values leave the row as inflated.
            if (themeStore.getTheme() == -1) {
                themePreference.H("System Default");
                themePreference.N(0);
            } else if (themeStore.getTheme() == 1) {
                themePreference.H("Light");
                themePreference.N(1);
            } else if (themeStore.getTheme() == 2) {
                themePreference.H("Dark");
                themePreference.N(2);
            }
            // The listener is attached only when the theme row exists.
            themePreference.h_2 = new ThemeChangeListener(this, themePreference);
        }
        Preference privacyPreference = b("privacy");
        if (privacyPreference != null) {
            privacyPreference.i = new PrivacyClickListener(this);
        }
        try {
            Preference verPref = b("version");
            String version = r0().getPackageManager()
                    .getPackageInfo(r0().getPackageName(), 0).versionName;
            if (verPref != null) {
                verPref.H(version);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // Without package info the version row keeps its inflated text.
            e.printStackTrace();
        }


    }

}
