// Stand-in for the Google Mobile Ads SDK (not served here): tells a listener the manager's current status.
package com.google.android.gms.internal.ads;

public final class StatusNotifier implements Runnable {

    private final MobileAdsSettingManager manager;
    private final MobileAdsSettingManager.OnInitializationCompleteListener listener;

    public StatusNotifier(MobileAdsSettingManager manager,
            MobileAdsSettingManager.OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(manager.getInitializationStatus());
    }
}
