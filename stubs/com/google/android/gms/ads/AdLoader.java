// Stand-in for the Google Mobile Ads SDK (not served here): the native ad loader, as MainActivity reads it.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.AdLoaderService;
import com.google.android.gms.internal.ads.AdRequestMapper;

public final class AdLoader {

    public final Context context;
    public final AdLoaderService loader;
    public final AdRequestMapper requestMapper;

    public AdLoader(Context context, AdLoaderService loader, AdRequestMapper requestMapper) {
        this.context = context;
        this.loader = loader;
        this.requestMapper = requestMapper;
    }
}
