/*
 * Click handler that dismisses the bottom sheet dialog given at construction, whichever view was
 * clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissListener implements View.OnClickListener {
    private final BottomSheetDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    public DialogDismissListener(BottomSheetDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
