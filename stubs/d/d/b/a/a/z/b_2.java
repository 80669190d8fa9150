// Stand-in for the Google Mobile Ads SDK (not served here): a native ad whose texts say it is a stand-in.
package d.d.b.a.a.z;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import d.d.b.a.a.l;
import d.d.b.a.e.a.mg;

public final class b_2 {

    private final String adUnitId;
    private final b_3 icon = new mg(new ColorDrawable(Color.GRAY));
    private final l mediaContent = new l();

    public b_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Headline
    public String e() {
        return "Stand-in native ad";
    }

    // Body
    public String c() {
        return "Stand-in ad for ad unit " + adUnitId + ": no real ad is served.";
    }

    // Call to action
    public String d() {
        return "Stand-in";
    }

    // Advertiser
    public String b() {
        return "Ad stand-in";
    }

    // Store: none
    public String i() {
        return null;
    }

    // Star rating: none unless set
    public Double starRating;

    public Double h() {
        return starRating;
    }

    // Icon
    public b_3 f() {
        return icon;
    }

    // Media content
    public l g() {
        return mediaContent;
    }

    // Releases the ad: the stand-in holds nothing to free.
    public void a() {
    }

    // An image of the ad.
    public abstract static class b_3 {
    }
}
