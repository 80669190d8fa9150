package app.ui.listeners;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.ads.AdListenerWrapper;

/**
 * Logs a native ad that failed to load; the next resume tries again.
 */
public final class AdErrorLogger implements AdListenerWrapper.Listener {

    public AdErrorLogger(Context context) {
    }

    @Override
    public void onAdFailedToLoad(String error) {
        Log.w("AdErrorLogger", "Native ad failed to load: " + error);
    }
}
