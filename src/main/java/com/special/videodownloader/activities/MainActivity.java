/*
 * Shows the main layout and drives the ads shown with it. onCreate gets an AdLoaderHolder view
 * model, initializes AudienceNetworkAds, and then starts or joins the mobile ads initialization
 * with an AdsInitializationListener. Every resume after the first builds a native ad loader with a
 * NativeAdLoadedListener and an AdErrorLogger, then sends one ad request. onDestroy destroys any
 * native or banner ad held by the view model and clears both values.
 */
package com.special.videodownloader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.ads.AudienceNetworkAds;
import com.special.videodownloader.R;

import app.ads.AdLoaderHolder;
import app.ui.listeners.AdErrorLogger;
import app.ui.listeners.AdsInitializationListener;
import app.ui.listeners.NativeAdLoadedListener;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.internal.AdLog;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.AdClient;
import com.google.android.gms.internal.ads.AdClients;
import com.google.android.gms.internal.ads.AdListenerWrapper;
import com.google.android.gms.internal.ads.AdLoaderBuilder;
import com.google.android.gms.internal.ads.AdLoaderBuilderCreator;
import com.google.android.gms.internal.ads.AdLoaderService;
import com.google.android.gms.internal.ads.AdRequestBuilderData;
import com.google.android.gms.internal.ads.AdRequestData;
import com.google.android.gms.internal.ads.AdRequestMapper;
import com.google.android.gms.internal.ads.AdsServices;
import com.google.android.gms.internal.ads.ClientSetup;
import com.google.android.gms.internal.ads.Flag;
import com.google.android.gms.internal.ads.Flags;
import com.google.android.gms.internal.ads.InitializedCallback;
import com.google.android.gms.internal.ads.LoadTarget;
import com.google.android.gms.internal.ads.MediationAdapterFactory;
import com.google.android.gms.internal.ads.MobileAdsSettingManager;
import com.google.android.gms.internal.ads.NativeAdListenerWrapper;
import com.google.android.gms.internal.ads.StatusNotifier;
import com.google.android.gms.internal.ads.UiThread;
import com.google.android.gms.internal.ads.UnavailableStatus;

public class MainActivity extends AppCompatActivity  {

    /**
     * Scoped to this activity through ViewModelProvider; onDestroy sets it to null once its ads
     * are released.
     */
    public AdLoaderHolder viewModel;

    /**
     * Stays false until the first onResume, so the resume that follows onCreate loads no native ad
     * and only later resumes call loadNativeAd.
     */
    public boolean resumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewModel = new ViewModelProvider(this).get(AdLoaderHolder.class);

        AudienceNetworkAds.initialize( this );

        AdsInitializationListener initListener = new AdsInitializationListener(this);
        MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();
        // Holding the lock keeps the three branches exclusive. While isInitializing is set, a new
        // listener is only queued. Once isInitialized is set, it is called at once with the status.
        synchronized (settingManager.lock) {
            if (settingManager.isInitializing) {
                MobileAdsSettingManager.getInstance().listeners.add(initListener);
            } else if (settingManager.isInitialized) {
                initListener.onInitializationComplete(settingManager.getInitializationStatus());
            } else {
                // isInitializing is set before the work starts. Any later call then only queues its
                // listener instead of starting again.
                settingManager.isInitializing = true;
                MobileAdsSettingManager.getInstance().listeners.add(initListener);
                try {
                    // ClientSetup.instance is created on first use and reused after that.
                    if (ClientSetup.instance == null) {
                        ClientSetup.instance = new ClientSetup();
                    }
                    // The order matters: the client is set up, the service is connected, and only
                    // then is settingManager.service given its callback and adapter factory and
                    // initialized, before Flags are loaded for the check below.
                    ClientSetup.instance.setUp(this, null);
                    settingManager.connect(this);
                    settingManager.service.setInitializedCallback(new InitializedCallback(settingManager));
                    settingManager.service.setAdapterFactory(new MediationAdapterFactory());
                    settingManager.service.initialize();
                    settingManager.service.setAppIdAndContext(null, new ObjectWrapper<>(null));
                    Flags.load(this);
                    Flag<Boolean> initFlag = Flags.INITIALIZATION_AVAILABLE;
                    // Only in this case is the listener also passed to a StatusNotifier posted to
                    // the main thread, on top of being queued in listeners.
                    if (!AdsServices.INSTANCE.flagValues.get(initFlag).booleanValue() && !settingManager.getVersionString().endsWith("0")) {
                        // Taken when the INITIALIZATION_AVAILABLE flag is false and the version
                        // string does not end in "0", for example one ending in "1". The
                        // UnavailableStatus is stored on the manager before the notifier is
                        // posted.
                        AdLog.info("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.unavailableStatus = new UnavailableStatus(settingManager);
                        UiThread.HANDLER.post(new StatusNotifier(settingManager, initListener));
                    }
                } catch (RemoteException e) {
                    AdLog.warn("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        // Skipped when viewModel is already null. Each ad is destroyed while its reference is
        // still held, and only then is its value set to null.
        if(viewModel != null){
            if (viewModel.nativeAd.getValue() != null) {
                viewModel.nativeAd.getValue().destroy();
                viewModel.nativeAd.setValue(null);
            }
            if (viewModel.bannerAd.getValue() != null) {
                viewModel.bannerAd.getValue().destroy();
                viewModel.bannerAd.setValue(null);
            }
            viewModel = null;
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return this newest intent rather
        // than the one the activity was created with.
        setIntent(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        if(resumed)
            loadNativeAd();
        else resumed = true;
    }

    /**
     * Builds a loader for the native_ad_id unit, attaches the native ad listener and the error
     * logger, then sends one request. Each step that throws RemoteException is logged, and the
     * steps after it still run.
     */
    public final void loadNativeAd(){
        String adUnitId = getString(R.string.native_ad_id);

        Preconditions.checkNotNull(this, "context cannot be null");
        AdClients adClients = AdClients.INSTANCE;
        AdClient adClient = adClients.client;
        MediationAdapterFactory adapterFactory = new MediationAdapterFactory();


        final AdLoaderBuilder loaderBuilder = new AdLoaderBuilderCreator(adClient, this, adUnitId, adapterFactory).create(this, false);

        NativeAdLoadedListener adListener = new NativeAdLoadedListener(this);
        try {
            loaderBuilder.forNativeAd(new NativeAdListenerWrapper(adListener));
        } catch (RemoteException e) {
            AdLog.warn("Failed to add google native ad listener", e);
        }

        try {
            loaderBuilder.withAdListener(new AdListenerWrapper(new AdErrorLogger(this)));
        } catch (RemoteException e) {
            AdLog.warn("Failed to set AdListener.",e);
        }

        AdLoader adLoader;
        try {
            adLoader = new AdLoader(this, loaderBuilder.build(), AdRequestMapper.INSTANCE);
        } catch (RemoteException e) {
            AdLog.error("Failed to build AdLoader.", e);
            // If build fails, a fallback AdLoader wraps an AdLoaderService around a new
            // LoadTarget. This way adLoader is always assigned and the load call below still runs.
            adLoader = new AdLoader(this, new AdLoaderService(new LoadTarget()),AdRequestMapper.INSTANCE);
        }


        AdRequestBuilderData requestBuilder = new AdRequestBuilderData();
        // The request marks this device id as a test device.
        requestBuilder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        final AdRequestData adRequest = new AdRequestData(requestBuilder);
        try {
            // The request is mapped with the loader's own context and request mapper before it is
            // loaded; a RemoteException here is only logged.
            adLoader.loader.loadAd(adLoader.requestMapper.map(adLoader.context, adRequest));
        } catch (RemoteException e) {
            AdLog.error("Failed to load ad.", e);
        }
    }



}
