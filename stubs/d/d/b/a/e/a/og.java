// Stand-in for the Google Mobile Ads SDK (not served here): hands a loaded native ad to the app's listener.
package d.d.b.a.e.a;

import d.d.b.a.a.z.b_2;

public final class og {

    private final Listener listener;

    public og(Listener listener) {
        this.listener = listener;
    }

    void a(b_2 nativeAd) {
        listener.a(nativeAd);
    }

    // Told of each loaded native ad.
    public interface Listener {
        void a(b_2 nativeAd);
    }
}
