package app.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.special.videodownloader.R;

public final class PrivacyClickListener implements Preference.e_2 {
    public final PreferencesFragment fragment;

    public PrivacyClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean a(Preference preference) {
        PreferencesFragment fragment = this.fragment;
        // The address comes from a string resource, so changing it needs no code change.
        Uri uri = Uri.parse(fragment.A().getString(R.string.privacy_policy_link));
        // The chooser titled "Open with" asks for an app each time.
        fragment.D0(Intent.createChooser(new Intent("android.intent.action.VIEW", uri), "Open with"));
        return true;
    }
}
