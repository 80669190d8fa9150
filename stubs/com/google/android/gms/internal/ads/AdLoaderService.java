// Stand-in for the Google Mobile Ads SDK (not served here): the native ad loader; each request delivers one new ad on the main looper.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.AdLog;
import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoaderService {

    private final LoadTarget target;

    public AdLoaderService(LoadTarget target) {
        this.target = target;
    }

    public void loadAd(AdRequestData request) throws RemoteException {
        UiThread.HANDLER.post(this::deliver);
    }

    private void deliver() {
        if (TextUtils.isEmpty(target.adUnitId)) {
            if (target.errorListener != null) {
                target.errorListener.onAdFailedToLoad("No ad unit ID: no ad loaded.");
            }
        } else if (target.loadedListener == null) {
            AdLog.info("No native ad listener: the loaded ad is dropped.");
        } else {
            target.loadedListener.onNativeAdLoaded(new NativeAd(target.adUnitId));
        }
    }
}
