/*
 * Closes the confirm dialog when clicked, without running its callback, and skips the dismiss when
 * the dialog field is null.
 */
package app.dialogs;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

  public final  ConfirmDialog dialogBinding;

  public CancelClickListener (ConfirmDialog dialogBinding) {
    this.dialogBinding = dialogBinding;
  }

  @Override
  public final void onClick(View view) {
    if(dialogBinding.dialog != null)
    dialogBinding.dialog.dismiss();
  }
}
