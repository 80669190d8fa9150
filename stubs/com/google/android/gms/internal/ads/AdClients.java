// Stand-in for the Google Mobile Ads SDK (not served here): holds the ad client.
package com.google.android.gms.internal.ads;

public final class AdClients {

    public static final AdClients INSTANCE = new AdClients();

    public final AdClient client = new AdClient();
}
