/*
 * Settings preference that asks for confirmation before running ClearHistoryAction on the download
 * history. All four constructors go through initPrefsHelper, which builds the DownloadStore from
 * the preference's own context. onClick shows a ConfirmDialog wired to the shared confirmListener.
 */
package com.special.videodownloader.customViews;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import app.dialogs.ConfirmDialog;
import app.media.DownloadStore;
import app.media.SessionCloser;
import app.ui.handlers.ClearHistoryAction;

/**
 * Preference that asks for confirmation before clearing the whole download history.
 */
public class ClearDownloadHistory extends DialogPreference {

    public final SessionCloser confirmListener = new ClearHistoryAction(this);
    public DownloadStore prefsHelper;

    public ClearDownloadHistory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPrefsHelper();
    }

    public ClearDownloadHistory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPrefsHelper();
    }

    public ClearDownloadHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPrefsHelper();
    }

    public ClearDownloadHistory(Context context) {
        super(context);
        initPrefsHelper();
    }

    /**
     * Initialize prefsHelper
     */
    public final void initPrefsHelper() {
        // getContext already returns the context here, because the super constructor ran before
        // this call.
        prefsHelper = new DownloadStore(getContext());
    }

    @Override
    public void onClick() {
        ConfirmDialog confirmDialog = new ConfirmDialog("Action required",
                "Are you sure do you want to clear permanently all downloads history.",
                "Clear", "Cancel", getContext(), confirmListener);

        // show is called only on a real dialog, so a null one leaves the click without effect.
        Dialog dialog = confirmDialog.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }
}
