/*
 * On click, reads the system clipboard's primary clip and puts its first item's text into the
 * form's input field. If there is no such text, the form shows its empty-clipboard toast instead.
 */
package app.ui.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.special.videodownloader.customViews.FormView;

/**
 * Puts the clipboard's text in the form's input field, or tells the user the clipboard is empty.
 */
public final class PasteClickListener implements View.OnClickListener {
    private final FormView form;

    @Override
    public final void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) form.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // A clip item that holds only a URI or an intent has null text, so it counts as empty too.
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            form.setInputText(clip.getItemAt(0).getText().toString());
        } else {
            form.showClipboardEmptyToast();
        }
    }

    public PasteClickListener(FormView fv) {
        super();
        form = fv;
    }
}
