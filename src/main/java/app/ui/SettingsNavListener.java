package app.ui;

import android.view.View;

import androidx.navigation.NavController;

import com.special.videodownloader.fragments.SettingsFragment;

/**
 * Any click goes up with the controller given at construction; the clicked view is ignored.
 */
public final class SettingsNavListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final NavController navController;

    public SettingsNavListener(SettingsFragment fragment, NavController navController) {
        this.fragment = fragment;
        this.navController = navController;
    }

    @Override
    public final void onClick(View v) {
        navController.navigateUp();
    }
}
