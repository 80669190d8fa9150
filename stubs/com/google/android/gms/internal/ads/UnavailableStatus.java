// Stand-in for the Google Mobile Ads SDK (not served here): the status given when initialisation is unavailable.
package com.google.android.gms.internal.ads;

public final class UnavailableStatus implements MobileAdsSettingManager.InitializationStatus {

    public UnavailableStatus(MobileAdsSettingManager manager) {
    }

    @Override
    public String description() {
        return "Stand-in ads: initialisation unavailable this session";
    }
}
