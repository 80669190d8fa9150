/*
 * Puts the observed native ad into the form fragment's ad container, or clears that container when
 * the value is null. For a non-null ad, it removes the old views and inflates a fresh template
 * that holds the ad. If the container is null, no change is made in either case.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.Observer;

import com.special.videodownloader.R;
import com.special.videodownloader.customViews.AdmobMediumAds;
import com.special.videodownloader.fragments.FormFragment;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdObserver implements Observer<NativeAd> {
    public final FormFragment fragment;

    public AdObserver(FormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(NativeAd nativeAd) {
        if (nativeAd != null) {
            FrameLayout container = fragment.adContainer;
            if (container != null) {
                container.removeAllViews();
                // The template is inflated with no parent, and it is only attached to the
                // container below, after the old views have been removed.
                View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.ad_mob_home_template, null, false);
                AdmobMediumAds ads = view.findViewById(R.id.adMob_tmp);
                // A template that lacks the ad view fails at once, and the message names the
                // missing id's resource.
                if (ads == null) {
                    String resourceName = view.getResources().getResourceName(R.id.adMob_tmp);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                // This cast throws if the template's root view is not a ConstraintLayout.
                ConstraintLayout layout = (ConstraintLayout) view;
                ads.setVisibility(View.VISIBLE);
                ads.setNativeAd(nativeAd);
                fragment.adContainer.addView(layout);
            }
        } else {
            FrameLayout container = fragment.adContainer;
            if (container != null) {
                container.removeAllViews();
            }
        }
    }
}
