/*
 * Writes the status description to the info log when ads initialisation completes; the
 * constructor's context is ignored.
 */
package app.ui.listeners;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.ads.MobileAdsSettingManager;

/**
 * Logs the end of the Mobile Ads SDK's initialisation.
 */
public final class AdsInitializationListener implements MobileAdsSettingManager.OnInitializationCompleteListener {

    public AdsInitializationListener(Context context) {
    }

    @Override
    public void onInitializationComplete(MobileAdsSettingManager.InitializationStatus status) {
        Log.i("AdsInitialization", "Mobile Ads initialised: " + status.description());
    }
}
