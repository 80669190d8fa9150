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
        // A null first takes the shown ad out of both screens, so the new one replaces it.
        holder.nativeAd.setValue(null);
        holder.nativeAd.setValue(nativeAd);
    }
}
