// Stand-in for the Google Mobile Ads SDK (not served here): its feature flags, fixed values here.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class Flags {

    // Initialisation is available, so nothing falls back.
    public static final Flag<Boolean> INITIALIZATION_AVAILABLE = new Flag<>(true);

    // The flags are fixed, so there is nothing to read.
    public static void load(Context context) {
    }
}
