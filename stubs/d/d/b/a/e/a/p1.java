// Stand-in for the Google Mobile Ads SDK (not served here): the settings service's "initialised" callback.
package d.d.b.a.e.a;

public final class p1 implements Runnable {

    private final q1 manager;

    public p1(q1 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.initialized();
    }
}
