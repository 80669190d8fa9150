package app.ui;

import androidx.appcompat.widget.Toolbar;

import com.special.videodownloader.fragments.MainFragment;

/**
 * Toolbar listener bound to one MainFragment, held for the listener's lifetime.
 */
public final class MainToolbarListener implements Toolbar.f_2 {
    public final MainFragment fragment;

    public MainToolbarListener(MainFragment fragment) {
        this.fragment = fragment;
    }
}
