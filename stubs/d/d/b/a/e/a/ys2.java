// Stand-in for the Google Mobile Ads SDK (not served here): hands a load failure to the app's listener.
package d.d.b.a.e.a;

public final class ys2 {

    private final Listener listener;

    public ys2(Listener listener) {
        this.listener = listener;
    }

    void a(String error) {
        listener.a(error);
    }

    // Told of each failed load.
    public interface Listener {
        void a(String error);
    }
}
