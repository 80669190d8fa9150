/*
 * Shows the download tips screen with a toolbar and an adaptive banner ad. onViewCreated creates
 * the AdView, adds it to the adView container and loads it with a size from getAdSize, and
 * onDestroyView destroys it. getAdSize turns the display width into dp and picks a banner height
 * from that width and the screen height.
 */
package com.special.videodownloader.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.special.videodownloader.R;
import app.ui.TipsNavListener;

import org.jetbrains.annotations.NotNull;

public class TipsFragment extends Fragment {

    /**
     * Created in onViewCreated and released in onDestroyView, so it lives only as long as this
     * fragment's view.
     */
    public AdView adView;
    public FrameLayout adContainer;

    // Empty constructor required for fragment subclasses
    public TipsFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_how_to_download, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        NavController navController = Navigation.findNavController(view);
        MaterialToolbar tipsToolbar = view.findViewById(R.id.tips_toolbar);
        adContainer = view.findViewById(R.id.adView);
        tipsToolbar.setNavigationOnClickListener(new TipsNavListener(this, navController));
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // Unit ID and size are both set on the AdView before loadAd, which the Mobile Ads SDK
        // requires.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        // The banner is released with the view that holds it.
        adView.destroy();
        super.onDestroyView();
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Pixels to dp, truncated; for example 1080 px at density 3.0 gives an ad width of 360.
        int adWidth = (int) (widthPixels / density);

        // Screen height in dp, or -1 when it cannot be read
        Context context = requireContext();
        // The application context's resources are preferred, falling back to this context's own.
        Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
                .getResources();
        int screenHeightDp;
        if (resources != null) {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null) {
                    int orientation = configuration.orientation;
                    if (orientation == orientation) {
                        screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                    } else {
                        screenHeightDp = Math.round(displayMetrics.widthPixels / displayMetrics.density);
                    }
                } else {
                    screenHeightDp = -1;
                }
            } else {
                screenHeightDp = -1;
            }
        } else {
            screenHeightDp = -1;
        }

        // Banner height scaled to the ad width, capped by 15% of the screen height and at least 50dp
        AdSize adSize;
        // An unknown screen height falls back to AdSize.BANNER.
        if (screenHeightDp == -1) {
            adSize = AdSize.BANNER;
        } else {
            // The ceiling is the smaller of 90 and 15% of the screen height; a 760dp screen gives
            // min(90, 114) = 90, and a 400dp screen gives min(90, 60) = 60.
            int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
            // Each width band either scales a standard banner height or uses a fixed one: at 360dp
            // wide, round(360 / 320 * 50) = 56, which stays under a ceiling of 90 and over 50, so
            // the size is 360 x 56; at 700dp wide, round(700 / 728 * 90) = 87.
            int height = Math.max(Math.min(adWidth > 655 ? Math.round(adWidth / 728.0F * 90.0F)
                    : adWidth > 632 ? 81
                    : adWidth > 526 ? Math.round(adWidth / 468.0F * 60.0F)
                    : adWidth > 432 ? 68 : Math.round(adWidth / 320.0F * 50.0F), maxHeight),
                    50);
            adSize = new AdSize(adWidth, height);
        }
        // The returned size is marked adaptive in both branches, including the BANNER fallback.
        adSize.adaptive = true;
        return adSize;
    }

}
