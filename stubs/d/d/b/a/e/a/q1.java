// Stand-in for the Google Mobile Ads SDK (not served here): the settings manager that initialises it once.
package d.d.b.a.e.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class q1 {

    private static final q1 INSTANCE = new q1();

    private static final Status READY = () -> "Stand-in ads ready (no network, no real ads)";

    // Lock for b, e, f and h.
    public final Object c = new Object();
    // Listeners waiting for the end of initialisation.
    public final List<Listener> b = new ArrayList<>();
    // Initialising.
    public boolean e;
    // Initialised.
    public boolean f;
    // The settings service; set by d(Context).
    public Service d_4;
    // The status handed out when initialisation is unavailable.
    public Status h;

    public static q1 a() {
        return INSTANCE;
    }

    public void d(Context context) {
        if (d_4 == null) {
            d_4 = new Service();
        }
    }

    public Status c() {
        return h != null ? h : READY;
    }

    // The SDK's version.
    public String b() {
        return "stand-in-1";
    }

    // Called through p1 when the service has initialised: calls each waiting listener once.
    void initialized() {
        List<Listener> waiting;
        synchronized (c) {
            e = false;
            f = true;
            waiting = new ArrayList<>(b);
            b.clear();
        }
        for (Listener listener : waiting) {
            listener.a(c());
        }
    }

    // What an initialisation listener is told.
    public interface Status {
        String description();
    }

    // Told once that initialisation has ended.
    public interface Listener {
        void a(Status status);
    }

    // The settings service. The stand-in has nothing to start, so a() ends initialisation at once.
    public static final class Service {

        private p1 callback;

        public void g1(p1 callback) {
            this.callback = callback;
        }

        // The stand-in has no mediation adapters.
        public void U0(hd adapterFactory) {
        }

        public void a() {
            if (callback != null) {
                callback.run();
            }
        }

        public void b2(String appId, d.d.b.a.c.b_2<?> context) {
        }
    }
}
