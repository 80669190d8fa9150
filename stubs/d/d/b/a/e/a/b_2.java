// Stand-in for the Google Mobile Ads SDK (not served here): reads feature flags.
package d.d.b.a.e.a;

public final class b_2 {

    public static final b_2 a = new b_2();

    public final Flags d = new Flags();

    public static final class Flags {

        public <T> T a(w2<T> flag) {
            return flag.value;
        }
    }
}
