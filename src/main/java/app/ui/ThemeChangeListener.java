package app.ui;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * The theme preference's change listener: stores the chosen theme, shows its name and applies it.
 */
public final class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    public final PreferencesFragment settingsFragment;
    public final ListPreference themePreference;

    public ThemeChangeListener(PreferencesFragment settingsFragment, ListPreference themePreference) {
        this.settingsFragment = settingsFragment;
        this.themePreference = themePreference;
    }

    /**
     * The value is one of the theme values -1, 1, 2, which are also night modes.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        int theme = Integer.parseInt((String) newValue);
        settingsFragment.themeStore.setTheme(theme);
        themePreference.setSummary(themePreference.getEntries()[themePreference.findIndexOfValue((String) newValue)]);
        AppCompatDelegate.setDefaultNightMode(theme);
        return true;
    }
}
