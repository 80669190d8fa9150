// Stand-in for the Google Mobile Ads SDK (not served here): the native ad loader builder.
package d.d.b.a.e.a;

public final class q {

    private final z1 target = new z1();

    public q(String adUnitId) {
        target.adUnitId = adUnitId;
    }

    // Sets the listener that gets each loaded native ad.
    public void Z1(og listener) {
        target.loadedListener = listener;
    }

    // Sets the listener that gets each failure.
    public void l0(ys2 listener) {
        target.errorListener = listener;
    }

    public y1 a() {
        return new y1(target);
    }
}
