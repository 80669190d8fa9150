package app.ads;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The activity's ads: the native ad that the form and downloads screens show, and the banner ad.
 * MainActivity releases both when it is destroyed.
 */
public class AdLoaderHolder extends ViewModel {

    public final MutableLiveData<NativeAd> nativeAd = new MutableLiveData<>();

    public final MutableLiveData<NativeAd> bannerAd = new MutableLiveData<>();
}
