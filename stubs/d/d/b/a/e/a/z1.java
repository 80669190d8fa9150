// Stand-in for the Google Mobile Ads SDK (not served here): where a loader delivers: ad unit and listeners, none when made empty.
package d.d.b.a.e.a;

public final class z1 {

    String adUnitId;
    og loadedListener;
    ys2 errorListener;
}
