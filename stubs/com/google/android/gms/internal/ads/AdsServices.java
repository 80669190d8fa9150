// Stand-in for the Google Mobile Ads SDK (not served here): reads feature flags.
package com.google.android.gms.internal.ads;

public final class AdsServices {

    public static final AdsServices INSTANCE = new AdsServices();

    public final FlagValues flagValues = new FlagValues();

    public static final class FlagValues {

        public <T> T get(Flag<T> flag) {
            return flag.value;
        }
    }
}
