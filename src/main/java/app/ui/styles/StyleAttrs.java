package app.ui.styles;

import com.special.videodownloader.R;

/**
 * Styleables read in code.
 */
public final class StyleAttrs {

    // AdmobMediumAds' attributes; index 0 is the template layout.
    public static final int[] adTemplate = R.styleable.AdmobMediumAds;
}
