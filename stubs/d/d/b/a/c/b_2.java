// Stand-in for the Google Mobile Ads SDK (not served here): an object wrapped for the settings service.
package d.d.b.a.c;

public final class b_2<T> {

    // The stand-in's settings service reads nothing from it.
    public b_2(T object) {
    }
}
