// Stand-in for the Google Mobile Ads SDK (not served here): its feature flags, fixed values here.
package d.d.b.a.e.a;

import android.content.Context;

public final class e3 {

    // Initialisation is available, so nothing falls back.
    public static final w2<Boolean> c3 = new w2<>(true);

    // The flags are fixed, so there is nothing to read.
    public static void a(Context context) {
    }
}
