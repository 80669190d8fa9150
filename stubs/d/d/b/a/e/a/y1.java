// Stand-in for the Google Mobile Ads SDK (not served here): the native ad loader; each request delivers one new ad on the main looper.
package d.d.b.a.e.a;

import android.text.TextUtils;

import d.d.b.a.a.u.a;
import d.d.b.a.a.z.b_2;

public final class y1 {

    private final z1 target;

    public y1(z1 target) {
        this.target = target;
    }

    public void T(k1 request) {
        dn.a.post(this::deliver);
    }

    private void deliver() {
        if (TextUtils.isEmpty(target.adUnitId)) {
            if (target.errorListener != null) {
                target.errorListener.a("No ad unit ID: no ad loaded.");
            }
        } else if (target.loadedListener == null) {
            a.u2("No native ad listener: the loaded ad is dropped.");
        } else {
            target.loadedListener.a(new b_2(target.adUnitId));
        }
    }
}
