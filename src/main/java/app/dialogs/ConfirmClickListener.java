/*
 * On click, runs the dialog's session-close callback first and then dismisses the dialog.
 */
package app.dialogs;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

  public final  ConfirmDialog dialogBinding;

  public ConfirmClickListener (ConfirmDialog dialogBinding) {
    this.dialogBinding = dialogBinding;
  }

  @Override
  public final void onClick(View view) {
    // Both callback and dialog are used directly, so both must be set before the button can be
    // tapped.
    dialogBinding.callback.close();
    dialogBinding.dialog.dismiss();
  }
}
