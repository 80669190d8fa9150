/*
 * Click handler that closes the bottom sheet first and then constructs an InstaLoginFragment with
 * the form's fragment manager and login listener.
 */
package app.ui.handlers;

import android.view.View;

import app.ui.InstaLoginFragment;
import com.special.videodownloader.customViews.FormView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class LoginClickListener implements View.OnClickListener {
    private final FormView form;
    private final BottomSheetDialog dialog;

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
        // The new fragment is not stored, so whatever its constructor does is the whole effect of
        // the click.
        new InstaLoginFragment(form.fragmentManager, form.loginListener);
    }


    public LoginClickListener(FormView form, BottomSheetDialog dialog) {
        super();
        this.form = form;
        this.dialog = dialog;
    }
}
