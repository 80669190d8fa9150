// Stand-in for the Google Mobile Ads SDK (not served here): the mediation adapter factory; the stand-in has no adapters.
package com.google.android.gms.internal.ads;

public final class MediationAdapterFactory {
}
