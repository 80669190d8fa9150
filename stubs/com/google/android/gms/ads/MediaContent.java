// Stand-in for the Google Mobile Ads SDK (not served here): a native ad's media content; stand-in ads have none.
package com.google.android.gms.ads;

public final class MediaContent {
}
