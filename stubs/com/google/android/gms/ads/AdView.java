// Stand-in for the Google Mobile Ads SDK (not served here): a banner view that shows a text instead of an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    // Nothing is fetched: the banner is a text naming its size and ad unit.
    public void loadAd(AdRequest request) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("Stand-in banner " + adSize.width + "x" + adSize.height + " for " + adUnitId);
        removeAllViews();
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // Releases the banner: the stand-in drops its text.
    public void destroy() {
        removeAllViews();
    }

    // Once a size is set, the view takes exactly that size.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize != null) {
            float density = getResources().getDisplayMetrics().density;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(adSize.width * density), MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(adSize.height * density), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
