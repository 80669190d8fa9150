// Stand-in for the Google Mobile Ads SDK (not served here): the status given when initialisation is unavailable.
package d.d.b.a.e.a;

public final class o1 implements q1.Status {

    public o1(q1 manager) {
    }

    @Override
    public String description() {
        return "Stand-in ads: initialisation unavailable this session";
    }
}
