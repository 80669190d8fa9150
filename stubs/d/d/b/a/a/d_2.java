// Stand-in for the Google Mobile Ads SDK (not served here): the native ad loader, as MainActivity reads it.
package d.d.b.a.a;

import android.content.Context;

import d.d.b.a.e.a.ft2;
import d.d.b.a.e.a.y1;

public final class d_2 {

    public final Context b;
    public final y1 c;
    public final ft2 a_4;

    public d_2(Context context, y1 loader, ft2 requestMapper) {
        this.b = context;
        this.c = loader;
        this.a_4 = requestMapper;
    }
}
