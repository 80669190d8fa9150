/*
 * Builds a loading dialog from a custom layout whose root must be a material card holding a
 * progress bar and a text view. The constructor checks both children by ID first and throws an
 * exception naming the first one missing. Only when both exist does it create the dialog, which it
 * does not show.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.special.videodownloader.R;

public class LoaderDialog {

  public final Context context;

  public AlertDialog dialog;

  public LoaderDialog(Context context) {
    this.context = context;
    View rootView = LayoutInflater.from(context).inflate(R.layout.custom_loader, null, false);
    int id;
    missingId:
    {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is any other view type.
      MaterialCardView materialCardView = (MaterialCardView) rootView;
      MaterialAlertDialogBuilder materialDialogBuilder = new MaterialAlertDialogBuilder(context);
      materialDialogBuilder.setView(materialCardView);

      dialog = materialDialogBuilder.create();
      // Returning here skips the throw below; the code after the block is reached only through a
      // break that left id set to the missing view.
      return;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
