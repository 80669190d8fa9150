package app.ads;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import d.d.b.a.a.z.b_2;

/**
 * The activity's ads: the native ad that the form and downloads screens show, and the banner ad.
 * MainActivity releases both when it is destroyed.
 */
public class AdLoaderHolder extends ViewModel {

    public final MutableLiveData<b_2> nativeAd = new MutableLiveData<>();

    public final MutableLiveData<b_2> bannerAd = new MutableLiveData<>();
}
