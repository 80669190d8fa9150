package app.ui;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavListener implements BottomNavigationView.a {
    /**
     * One shared instance; it holds no state, so it can serve every view.
     */
    public static final BottomNavListener instance = new BottomNavListener();
}
