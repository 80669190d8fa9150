package app.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.special.videodownloader.fragments.MainFragment;

/**
 * Toolbar listener bound to one MainFragment, held for the listener's lifetime.
 */
public final class MainToolbarListener implements Toolbar.OnMenuItemClickListener {
    public final MainFragment fragment;

    public MainToolbarListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each menu item has the id of the screen it opens (settings or tips).
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        fragment.navController.navigate(item.getItemId());
        return true;
    }
}
