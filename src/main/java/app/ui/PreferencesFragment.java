/*
 * Builds the settings screen from the root preferences XML, then fills in three rows. The theme
 * row is set from the stored theme and gets a listener that saves later changes. The privacy row
 * opens the policy link, and the version row shows the app's version name.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.media.DownloadStore;

import com.special.videodownloader.R;

public class PreferencesFragment extends PreferenceFragmentCompat {
    /**
     * Shared with ThemeChangeListener, which writes the newly chosen theme through it.
     */
    public DownloadStore themeStore;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey);

        // Created on each preference build, using the fragment's current context.
        themeStore = new DownloadStore(getContext());
        ListPreference themePreference = findPreference("theme");
        if (themePreference != null) {
            // Stored -1, 1, 2 map to positions 0, 1, 2; e.g. 2 gives the summary "Dark" and index 2. Other
            // values leave the row as inflated.
            if (themeStore.getTheme() == -1) {
                themePreference.setSummary("System Default");
                themePreference.setValueIndex(0);
            } else if (themeStore.getTheme() == 1) {
                themePreference.setSummary("Light");
                themePreference.setValueIndex(1);
            } else if (themeStore.getTheme() == 2) {
                themePreference.setSummary("Dark");
                themePreference.setValueIndex(2);
            }
            // The listener receives this fragment so it can reach themeStore when the value
            // changes.
            themePreference.setOnPreferenceChangeListener(new ThemeChangeListener(this, themePreference));
        }
        Preference privacyPreference = findPreference("privacy");
        if (privacyPreference != null) {
            privacyPreference.setOnPreferenceClickListener(new PrivacyClickListener(this));
        }
        try {
            // The version comes from the package info of this app's own package name.
            Preference verPref = findPreference("version");
            String version = requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName;
            if (verPref != null) {
                verPref.setSummary(version);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the stack trace is printed and the version summary is left
            // unchanged.
            e.printStackTrace();
        }


    }

}
