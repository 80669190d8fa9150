package app.ui;

import android.view.View;

/**
 * Toolbar navigation handler for the login dialog; dismisses it.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final InstaLoginFragment fragment;

    public DismissClickListener(InstaLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismiss();
    }
}
