// Stand-in for the Google Mobile Ads SDK (not served here): the native ad loader builder.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public final class AdLoaderBuilder {

    private final LoadTarget target = new LoadTarget();

    public AdLoaderBuilder(String adUnitId) {
        target.adUnitId = adUnitId;
    }

    // Sets the listener that gets each loaded native ad.
    public void forNativeAd(NativeAdListenerWrapper listener) throws RemoteException {
        target.loadedListener = listener;
    }

    // Sets the listener that gets each failure.
    public void withAdListener(AdListenerWrapper listener) throws RemoteException {
        target.errorListener = listener;
    }

    public AdLoaderService build() throws RemoteException {
        return new AdLoaderService(target);
    }
}
