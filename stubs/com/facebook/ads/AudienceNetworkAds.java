// Stand-in for the Facebook Audience Network SDK (not served here): initialising only logs.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AudienceNetworkAds {

    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "Stand-in Audience Network initialised (no network, no ads)");
    }
}
