/*
 * Runnable that closes the form's progress dialog if one exists, then either asks for login when
 * both fallback ids are empty or shows the post_deleted toast.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.widget.Toast;

import app.dialogs.LoaderDialog;
import com.special.videodownloader.R;
import com.special.videodownloader.customViews.FormView;

public final class DeletePostCheck implements Runnable {
    private final FormView.FormViewCallback formAction;

    @Override
    public final void run() {
        LoaderDialog loader = formAction.form.progressDialog;
        if (loader != null) {
            loader.dialog.dismiss();
        }
        // Both ids must be empty to reach the login dialog; a single non-empty id is enough to
        // skip it and show the toast.
        if ((TextUtils.isEmpty(formAction.form.fallbackDsUserId))
                && (TextUtils.isEmpty(formAction.form.fallbackSessionId))) {
            FormView.showLoginDialog(formAction.form);
            return;
        }
        String deletedConfirmation = formAction.form.getResources().getString(R.string.post_deleted);
        Toast.makeText(formAction.form.getContext(), deletedConfirmation, Toast.LENGTH_SHORT).show();
    }

    public DeletePostCheck(FormView.FormViewCallback fv) {
        super();
        formAction = fv;
    }
}
