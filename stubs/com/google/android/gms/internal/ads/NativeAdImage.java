// Stand-in for the Google Mobile Ads SDK (not served here): a native ad's image, holding its drawable.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdImage extends NativeAd.Image {

    private final Drawable drawable;

    public NativeAdImage(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
