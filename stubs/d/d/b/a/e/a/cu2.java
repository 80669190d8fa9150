// Stand-in for the Google Mobile Ads SDK (not served here): holds the ad client.
package d.d.b.a.e.a;

public final class cu2 {

    public static final cu2 a = new cu2();

    public final au2 c = new au2();
}
