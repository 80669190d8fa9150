// Stand-in for the Google Mobile Ads SDK (not served here): opens a native ad loader builder for an ad unit.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class AdLoaderBuilderCreator {

    private final String adUnitId;

    public AdLoaderBuilderCreator(AdClient client, Context context, String adUnitId,
            MediationAdapterFactory adapterFactory) {
        this.adUnitId = adUnitId;
    }

    public AdLoaderBuilder create(Context context, boolean remote) {
        return new AdLoaderBuilder(adUnitId);
    }
}
