/*
 * Custom frame that inflates a native ad layout picked by a style attribute and fills it from a
 * NativeAd. The constructor inflates the template into this frame, then onFinishInflate looks up
 * the child views by id. setNativeAd must come after both, because it writes text, rating, icon
 * and media into those fields and registers them with the NativeAdView before binding the ad. The
 * secondary line shows the store or the advertiser, but gives way to the rating bar when the
 * rating is positive.
 */
package com.special.videodownloader.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.special.videodownloader.R;

import app.ui.styles.StyleAttrs;

import java.util.Objects;

public class AdmobMediumAds extends FrameLayout {

    public NativeAdView nativeAdView;
    public RatingBar starRatingBar;
    public TextView headlineView;
    public TextView secondaryView;
    public TextView ratingView;
    public TextView bodyView;
    public ImageView adIconView;
    public MaterialButton callToActionButton;
    public MediaView mediaView;

    public AdmobMediumAds(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the adTemplate attribute at index 0 as a layout id, falling back to
        // native_large_ad when the XML sets none; recycle in finally releases the TypedArray even
        // if reading throws.
        TypedArray styledAttributes =
                context.getTheme().obtainStyledAttributes(attrs, StyleAttrs.adTemplate, 0, 0);
        int templateType;
        try {
            templateType = styledAttributes.getResourceId(0,
                    R.layout.native_large_ad);
        } finally {
            styledAttributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // Inflating with this as parent makes the template's views children of this frame, so
        // findViewById on this frame can reach them.
        inflater.inflate(templateType, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nativeAdView = findViewById(R.id.native_ad_view);

        headlineView = findViewById(R.id.primary);
        secondaryView = findViewById(R.id.secondary);
        bodyView = findViewById(R.id.body);

        starRatingBar = findViewById(R.id.rating_bar);
        // The bar only displays the ad's rating; disabling it keeps the user from changing it.
        starRatingBar.setEnabled(false);
        callToActionButton = findViewById(R.id.ad_call_to_action);
        adIconView = findViewById(R.id.ad_icon);
        mediaView = findViewById(R.id.media_view);
        ratingView = findViewById(R.id.rating);
    }

    public void setNativeAd(NativeAd nativeAd) {

        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();

        Double rating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        // Media is wired only when the template contains a media view, and then the ad must carry
        // media content or requireNonNull throws.
        if (mediaView!=null) {
            MediaContent mediaContent = nativeAd.getMediaContent();
            Objects.requireNonNull(mediaContent);
            mediaView.setMediaContent(mediaContent);
            nativeAdView.setMediaView(mediaView);
        }

        nativeAdView.setCallToActionView(callToActionButton);
        nativeAdView.setHeadlineView(headlineView);
        secondaryView.setVisibility(VISIBLE);
        // Store is used only when a store name exists and no advertiser does; otherwise a
        // non-empty advertiser is used, and with neither the secondary text stays empty.
        boolean isStoreExist = !TextUtils.isEmpty(nativeAd.getStore()) && TextUtils.isEmpty(nativeAd.getAdvertiser());

        String secondaryText = "";
        if (isStoreExist) {
            nativeAdView.setStoreView(secondaryView);
            secondaryText = store;
        } else if (!TextUtils.isEmpty(advertiser)) {
            nativeAdView.setAdvertiserView(secondaryView);
            secondaryText = advertiser;
        }

        headlineView.setText(headline);
        callToActionButton.setText(cta);

        //  Custom logic for ratings handling
        if (rating == null || !(rating > 0)) {
            // Null, zero, negative or NaN ratings land here: the secondary text shows if one was
            // chosen, and both rating views are hidden.
            if (!TextUtils.isEmpty(secondaryText)) {
                secondaryView.setText(secondaryText);
                secondaryView.setVisibility(VISIBLE);
            } else {
                secondaryView.setVisibility(View.GONE);
            }
            starRatingBar.setVisibility(View.GONE);
            ratingView.setVisibility(View.GONE);
        } else {
            // A positive rating hides the secondary line even when a store or advertiser was
            // found; e.g. a rating of 4.5 fills 4.5 of 5 stars and the text view reads 4.5.
            secondaryView.setVisibility(GONE);
            starRatingBar.setVisibility(VISIBLE);
            starRatingBar.setMax(5);
            starRatingBar.setRating(rating.floatValue());
            nativeAdView.setStarRatingView(starRatingBar);
            if (ratingView != null) {
                ratingView.setText(String.valueOf(nativeAd.getStarRating()));
                ratingView.setVisibility(View.VISIBLE);
            }
        }

        if (icon != null) {
            adIconView.setVisibility(VISIBLE);
            adIconView.setImageDrawable(icon.getDrawable());
        } else {
            adIconView.setVisibility(GONE);
        }


        // The body view is registered only when the ad has a body text.
        if (body != null) {
            bodyView.setText(body);
            nativeAdView.setBodyView(bodyView);
        }

        // Binding comes last, after every asset view above has been registered on the ad view.
        nativeAdView.setNativeAd(nativeAd);
    }
}
