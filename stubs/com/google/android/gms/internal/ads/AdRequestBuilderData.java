// Stand-in for the Google Mobile Ads SDK (not served here): an ad request builder.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequestBuilderData {

    public final List<String> testDeviceIds = new ArrayList<>();
}
