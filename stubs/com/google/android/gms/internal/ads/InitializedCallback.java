// Stand-in for the Google Mobile Ads SDK (not served here): the settings service's "initialised" callback.
package com.google.android.gms.internal.ads;

public final class InitializedCallback implements Runnable {

    private final MobileAdsSettingManager manager;

    public InitializedCallback(MobileAdsSettingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.initialized();
    }
}
