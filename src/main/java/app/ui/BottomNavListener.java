/*
 * Listener for reselecting a bottom navigation item; it keeps no state, so one shared instance is
 * enough.
 */
package app.ui;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavListener implements BottomNavigationView.OnNavigationItemReselectedListener {
    /**
     * Shared stateless instance, so callers need not allocate a new listener.
     */
    public static final BottomNavListener instance = new BottomNavListener();

    /**
     * Reselecting the shown screen does nothing.
     */
    @Override
    public void onNavigationItemReselected(MenuItem item) {
    }
}
