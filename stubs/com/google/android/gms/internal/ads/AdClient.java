// Stand-in for the Google Mobile Ads SDK (not served here): the ad client; the stand-in needs nothing from it.
package com.google.android.gms.internal.ads;

public final class AdClient {
}
