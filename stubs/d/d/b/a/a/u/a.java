// Stand-in for the Google Mobile Ads SDK (not served here): its logger.
package d.d.b.a.a.u;

import android.util.Log;

public final class a {

    private static final String TAG = "Ads";

    public static void u2(String message) {
        Log.i(TAG, message);
    }

    public static void N2(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void A2(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
