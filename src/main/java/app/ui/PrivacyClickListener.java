/*
 * Opens the privacy policy link from string resources in any app that can view it. A chooser is
 * always shown, titled "Open with".
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.special.videodownloader.R;

public final class PrivacyClickListener implements Preference.OnPreferenceClickListener {
    public final PreferencesFragment fragment;

    public PrivacyClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Uri uri = Uri.parse(fragment.getResources().getString(R.string.privacy_policy_link));
        // The chooser wraps a VIEW intent, so the user picks which app opens the link.
        fragment.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "Open with"));
        // Returning true marks the click as handled.
        return true;
    }
}
