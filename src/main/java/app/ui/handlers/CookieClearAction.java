/*
 * On close, removes all WebView cookies with no completion callback, then removes the "sessionid"
 * and "ds_user_id" entries from the preference helper's SharedPreferences with an asynchronous
 * apply.
 */
package app.ui.handlers;

import android.webkit.CookieManager;

import app.media.SessionCloser;
import com.special.videodownloader.customViews.ClearBrowserCookies;

/**
 * Clears the browser cookies and the session values stored at login.
 */
public final class CookieClearAction implements SessionCloser {
    private final ClearBrowserCookies preference;

    @Override
    public final void close() {
        CookieManager.getInstance().removeAllCookies(null);
        preference.prefsHelper.prefs.edit().remove("sessionid").remove("ds_user_id").apply();
    }

    public CookieClearAction(ClearBrowserCookies preference) {
        super();
        this.preference = preference;
    }
}
