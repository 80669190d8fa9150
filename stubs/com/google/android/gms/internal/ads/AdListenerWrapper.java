// Stand-in for the Google Mobile Ads SDK (not served here): hands a load failure to the app's listener.
package com.google.android.gms.internal.ads;

public final class AdListenerWrapper {

    private final Listener listener;

    public AdListenerWrapper(Listener listener) {
        this.listener = listener;
    }

    void onAdFailedToLoad(String error) {
        listener.onAdFailedToLoad(error);
    }

    // Told of each failed load.
    public interface Listener {
        void onAdFailedToLoad(String error);
    }
}
