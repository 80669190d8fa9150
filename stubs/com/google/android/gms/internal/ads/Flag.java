// Stand-in for the Google Mobile Ads SDK (not served here): a feature flag with its value.
package com.google.android.gms.internal.ads;

public final class Flag<T> {

    final T value;

    public Flag(T value) {
        this.value = value;
    }
}
