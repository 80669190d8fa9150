// Stand-in for the Google Mobile Ads SDK (not served here): tells a listener the manager's current status.
package d.d.b.a.e.a;

public final class n1 implements Runnable {

    private final q1 manager;
    private final q1.Listener listener;

    public n1(q1 manager, q1.Listener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.c());
    }
}
