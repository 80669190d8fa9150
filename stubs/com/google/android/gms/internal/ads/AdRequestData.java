// Stand-in for the Google Mobile Ads SDK (not served here): an ad request.
package com.google.android.gms.internal.ads;

public final class AdRequestData {

    // The stand-in serves the same ad to every request, test device or not.
    public AdRequestData(AdRequestBuilderData builder) {
    }
}
