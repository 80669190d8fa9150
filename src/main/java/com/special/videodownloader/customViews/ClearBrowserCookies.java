/*
 * Settings preference that, when clicked, opens a confirmation dialog whose confirm action is the
 * CookieClearAction built for this preference. Each constructor keeps the context and creates a
 * DownloadStore, so both exist before onClick can run.
 */
package com.special.videodownloader.customViews;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import app.dialogs.ConfirmDialog;
import app.media.DownloadStore;
import app.media.SessionCloser;
import app.ui.handlers.CookieClearAction;

/***
 * Preference that asks for confirmation before clearing all browser cookies.
 */
public class ClearBrowserCookies extends DialogPreference {
    /**
     * Created in a field initializer with this, so it exists before any constructor body runs, and
     * every dialog opened by onClick shares it.
     */
    public final SessionCloser confirmListener = new CookieClearAction(this);
    public DownloadStore prefsHelper;
    public Context context;

    public ClearBrowserCookies(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        prefsHelper = new DownloadStore(context);
    }

    public ClearBrowserCookies(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        prefsHelper = new DownloadStore(context);
    }

    public ClearBrowserCookies(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        prefsHelper = new DownloadStore(context);
    }

    public ClearBrowserCookies(Context context) {
        super(context);
        this.context = context;
        prefsHelper = new DownloadStore(context);
    }

    @Override
    public void onClick() {
        ConfirmDialog confirmDialog = new ConfirmDialog("Action required",
                "Are you sure do you want to clear all browser cookies. " +
                        "If you clear all browser cookies then automatically logged out from your Instagram account.",
                "Confirm", "Cancel", this.context, confirmListener);
        // The dialog is shown only when ConfirmDialog produced one; a null dialog makes the click
        // do nothing.
        Dialog dialog = confirmDialog.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }
}
