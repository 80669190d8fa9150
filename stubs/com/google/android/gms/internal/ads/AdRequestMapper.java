// Stand-in for the Google Mobile Ads SDK (not served here): prepares an ad request for the loader; here it passes through.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class AdRequestMapper {

    public static final AdRequestMapper INSTANCE = new AdRequestMapper();

    public AdRequestData map(Context context, AdRequestData request) {
        return request;
    }
}
