// Stand-in for the Google Mobile Ads SDK (not served here): its logger.
package com.google.android.gms.ads.internal;

import android.util.Log;

public final class AdLog {

    private static final String TAG = "Ads";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
