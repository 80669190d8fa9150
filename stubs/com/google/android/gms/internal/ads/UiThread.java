// Stand-in for the Google Mobile Ads SDK (not served here): its main-thread handler.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public final class UiThread {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
}
