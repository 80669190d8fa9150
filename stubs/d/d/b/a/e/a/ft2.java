// Stand-in for the Google Mobile Ads SDK (not served here): prepares an ad request for the loader; here it passes through.
package d.d.b.a.e.a;

import android.content.Context;

public final class ft2 {

    public static final ft2 a = new ft2();

    public k1 a(Context context, k1 request) {
        return request;
    }
}
