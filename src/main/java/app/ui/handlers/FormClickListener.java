/*
 * Click handler that submits the form's link through FormView.submitLink, ignoring which view was
 * clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.special.videodownloader.customViews.FormView;

public final class FormClickListener implements View.OnClickListener {
    private final FormView form;

    @Override
    public final void onClick(View v) {
        form.submitLink();
    }

    public FormClickListener(FormView fv) {
        super();
        form = fv;
    }
}
