// Stand-in for the Google Mobile Ads SDK (not served here): the ad client; the stand-in needs nothing from it.
package d.d.b.a.e.a;

public final class au2 {
}
