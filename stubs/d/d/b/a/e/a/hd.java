// Stand-in for the Google Mobile Ads SDK (not served here): the mediation adapter factory; the stand-in has no adapters.
package d.d.b.a.e.a;

public final class hd {
}
