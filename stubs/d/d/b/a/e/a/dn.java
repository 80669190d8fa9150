// Stand-in for the Google Mobile Ads SDK (not served here): its main-thread handler.
package d.d.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public final class dn {

    public static final Handler a = new Handler(Looper.getMainLooper());
}
