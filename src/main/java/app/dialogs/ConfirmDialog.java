/*
 * Builds a two-button confirmation dialog from a custom layout. The four strings fill the heading,
 * body and two button labels. The OK button's listener runs the stored callback and then
 * dismisses; the cancel listener only dismisses. The dialog is created here but never shown, so
 * showing it falls to code that holds the public dialog field.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.special.videodownloader.R;

import app.media.SessionCloser;

public class ConfirmDialog {

  public final SessionCloser callback;


  public AlertDialog dialog;

  public ConfirmDialog(String head, String body, String ok, String cancel, Context context,
                       SessionCloser listener) {
    MaterialAlertDialogBuilder materialDialogBuilder = new MaterialAlertDialogBuilder(context);
    callback = listener;
    View rootView = LayoutInflater.from(context).inflate(R.layout.common_dialog, null, false);
    TextView headText = rootView.findViewById(R.id.head_text);
    TextView bodyText = rootView.findViewById(R.id.body_text);
    Button buttonOk = rootView.findViewById(R.id.buttonOk);
    Button buttonCancel = rootView.findViewById(R.id.buttonCancel);

    headText.setText(head);
    bodyText.setText(body);
    buttonOk.setText(ok);
    buttonCancel.setText(cancel);
    
    materialDialogBuilder.setView(rootView);

    // The listeners read this field at click time, not when they are attached, so they act on
    // whatever dialog the field holds at that moment.
    dialog = materialDialogBuilder.create();
    
    buttonOk.setOnClickListener(new ConfirmClickListener(this));
    buttonCancel.setOnClickListener(new CancelClickListener(this));
    
  }

}
