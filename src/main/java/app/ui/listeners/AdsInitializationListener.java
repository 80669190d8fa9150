package app.ui.listeners;

import android.content.Context;
import android.util.Log;

import d.d.b.a.e.a.q1;

/**
 * Logs the end of the Mobile Ads SDK's initialisation.
 */
public final class AdsInitializationListener implements q1.Listener {

    public AdsInitializationListener(Context context) {
    }

    @Override
    public void a(q1.Status status) {
        Log.i("AdsInitialization", "Mobile Ads initialised: " + status.description());
    }
}
