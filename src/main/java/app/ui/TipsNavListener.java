package app.ui;

import android.view.View;

import androidx.navigation.NavController;

import com.special.videodownloader.fragments.TipsFragment;

/**
 * Any click goes up with the given controller; the clicked view is ignored.
 */
public final class TipsNavListener implements View.OnClickListener {
    public final TipsFragment fragment;
    public final NavController navController;

    public TipsNavListener(TipsFragment fragment, NavController navController) {
        this.fragment = fragment;
        this.navController = navController;
    }

    @Override
    public final void onClick(View v) {
        navController.navigateUp();
    }
}
