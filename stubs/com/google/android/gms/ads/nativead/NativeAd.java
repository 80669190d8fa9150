// Stand-in for the Google Mobile Ads SDK (not served here): a native ad whose texts say it is a stand-in.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.internal.ads.NativeAdImage;

public final class NativeAd {

    private final String adUnitId;
    private final Image icon = new NativeAdImage(new ColorDrawable(Color.GRAY));
    private final MediaContent mediaContent = new MediaContent();

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Stand-in native ad";
    }

    public String getBody() {
        return "Stand-in ad for ad unit " + adUnitId + ": no real ad is served.";
    }

    public String getCallToAction() {
        return "Stand-in";
    }

    public String getAdvertiser() {
        return "Ad stand-in";
    }

    // None
    public String getStore() {
        return null;
    }

    // None unless set
    public Double starRating;

    public Double getStarRating() {
        return starRating;
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    // The stand-in holds nothing to free.
    public void destroy() {
    }

    // An image of the ad.
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    // Told of each loaded native ad.
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
