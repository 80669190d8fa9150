package app.ui.listeners;

import android.content.Context;
import android.util.Log;

import d.d.b.a.e.a.ys2;

/**
 * Logs a native ad that failed to load; the next resume tries again.
 */
public final class AdErrorLogger implements ys2.Listener {

    public AdErrorLogger(Context context) {
    }

    @Override
    public void a(String error) {
        Log.w("AdErrorLogger", "Native ad failed to load: " + error);
    }
}
