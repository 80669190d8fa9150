// Stand-in for the Google Mobile Ads SDK (not served here): a banner size in dp.
package com.google.android.gms.ads;

public final class AdSize {

    // The fallback size: a 320x50 banner.
    public static final AdSize BANNER = new AdSize(320, 50);

    public final int width;
    public final int height;

    // Marks an adaptive size; the stand-in only keeps it.
    public boolean adaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
