// Stand-in for the Google Mobile Ads SDK (not served here): an ad request builder.
package d.d.b.a.e.a;

import java.util.ArrayList;
import java.util.List;

public final class j1 {

    // Test device IDs.
    public final List<String> d = new ArrayList<>();
}
