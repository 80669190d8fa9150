// Stand-in for the Google Mobile Ads SDK (not served here): an ad request.
package d.d.b.a.e.a;

public final class k1 {

    // The stand-in serves the same ad to every request, test device or not.
    public k1(j1 builder) {
    }
}
