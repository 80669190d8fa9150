package app.ui.listeners;

import com.special.videodownloader.activities.MainActivity;

import app.ads.AdLoaderHolder;

import d.d.b.a.a.z.b_2;
import d.d.b.a.e.a.og;

/**
 * Hands each loaded native ad to the activity's AdLoaderHolder. Ads arrive on the main thread.
 */
public final class BannerAdLoadedListener implements og.Listener {
    public final MainActivity activity;

    public BannerAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 nativeAd) {
        AdLoaderHolder holder = activity.viewModel;
        // After onDestroy the holder is gone, so the late ad is only released.
        if (holder == null) {
            nativeAd.a();
            return;
        }
        b_2 previous = holder.nativeAd.getValue();
        holder.nativeAd.setValue(nativeAd);
        // The replaced ad is no longer shown in the form screen.
        if (previous != null && previous != nativeAd) {
            previous.a();
        }
    }
}
