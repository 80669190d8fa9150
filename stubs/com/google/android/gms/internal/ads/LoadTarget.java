// Stand-in for the Google Mobile Ads SDK (not served here): where a loader delivers: ad unit and listeners, none when made empty.
package com.google.android.gms.internal.ads;

public final class LoadTarget {

    String adUnitId;
    NativeAdListenerWrapper loadedListener;
    AdListenerWrapper errorListener;
}
