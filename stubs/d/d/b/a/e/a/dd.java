// Stand-in for the Google Mobile Ads SDK (not served here): its one-time client set-up.
package d.d.b.a.e.a;

import android.content.Context;

public final class dd {

    public static dd a;

    // The stand-in has nothing to set up.
    public void a(Context context, String appId) {
    }
}
