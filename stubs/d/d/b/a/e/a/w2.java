// Stand-in for the Google Mobile Ads SDK (not served here): a feature flag with its value.
package d.d.b.a.e.a;

public final class w2<T> {

    final T value;

    public w2(T value) {
        this.value = value;
    }
}
