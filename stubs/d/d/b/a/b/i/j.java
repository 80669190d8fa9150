// Stand-in for the Google Mobile Ads SDK (not served here): its argument check.
package d.d.b.a.b.i;

public final class j {

    public static <T> T e(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
