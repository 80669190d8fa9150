// Stand-in for the Google Mobile Ads SDK (not served here): its one-time client set-up.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ClientSetup {

    public static ClientSetup instance;

    // The stand-in has nothing to set up.
    public void setUp(Context context, String appId) {
    }
}
