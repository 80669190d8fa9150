// Stand-in for the Google Mobile Ads SDK (not served here): a native ad's image, holding its drawable.
package d.d.b.a.e.a;

import android.graphics.drawable.Drawable;

import d.d.b.a.a.z.b_2;

public final class mg extends b_2.b_3 {

    public final Drawable b;

    public mg(Drawable drawable) {
        this.b = drawable;
    }
}
