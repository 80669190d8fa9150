package app.ui.handlers;

import android.view.View;

import d.d.b.b.i.d_2;

/**
 * Closes the given dialog on any click.
 */
public final class DialogDismissListener implements View.OnClickListener {
    private final d_2 dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    public DialogDismissListener(d_2 dialog) {
        super();
        this.dialog = dialog;
    }
}
