package app.ui;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * Assigned to the theme preference's h_2 in PreferencesFragment; keeps both references.
 */
public final class ThemeChangeListener implements Preference.d_2 {
    public final PreferencesFragment settingsFragment;
    public final ListPreference themePreference;

    public ThemeChangeListener(PreferencesFragment settingsFragment, ListPreference themePreference) {
        this.settingsFragment = settingsFragment;
        this.themePreference = themePreference;
    }
}
