// Stand-in for the Google Mobile Ads SDK (not served here): opens a native ad loader builder for an ad unit.
package d.d.b.a.e.a;

import android.content.Context;

public final class xt2 {

    private final String adUnitId;

    public xt2(au2 client, Context context, String adUnitId, hd adapterFactory) {
        this.adUnitId = adUnitId;
    }

    public q d(Context context, boolean remote) {
        return new q(adUnitId);
    }
}
