// Stand-in for the Google Mobile Ads SDK (not served here): a native ad's media area, a plain view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Stand-in ads carry no media, so there is nothing to show.
    public void setMediaContent(MediaContent mediaContent) {
    }
}
