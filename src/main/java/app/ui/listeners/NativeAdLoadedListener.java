package app.ui.listeners;

import com.special.videodownloader.activities.MainActivity;

import app.ads.AdLoaderHolder;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Hands each loaded native ad to the activity's AdLoaderHolder. Ads arrive on the main thread.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final MainActivity activity;

    public NativeAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdLoaderHolder holder = activity.viewModel;
        // A null first takes the shown ad out of both screens, so the new one replaces it.
        holder.nativeAd.setValue(null);
        holder.nativeAd.setValue(nativeAd);
    }
}
