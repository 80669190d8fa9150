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
import app.ui.listeners.BannerAdLoadedListener;

import d.d.b.a.a.d_2;
import d.d.b.a.b.i.j;
import d.d.b.a.e.a.au2;
import d.d.b.a.e.a.cu2;
import d.d.b.a.e.a.dd;
import d.d.b.a.e.a.dn;
import d.d.b.a.e.a.e3;
import d.d.b.a.e.a.ft2;
import d.d.b.a.e.a.hd;
import d.d.b.a.e.a.j1;
import d.d.b.a.e.a.k1;
import d.d.b.a.e.a.n1;
import d.d.b.a.e.a.o1;
import d.d.b.a.e.a.og;
import d.d.b.a.e.a.p1;
import d.d.b.a.e.a.q;
import d.d.b.a.e.a.q1;
import d.d.b.a.e.a.w2;
import d.d.b.a.e.a.xt2;
import d.d.b.a.e.a.y1;
import d.d.b.a.e.a.ys2;
import d.d.b.a.e.a.z1;

public class MainActivity extends AppCompatActivity  {

    public AdLoaderHolder viewModel;

    public boolean resumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewModel = new ViewModelProvider(this).get(AdLoaderHolder.class);

        AudienceNetworkAds.initialize( this );

        AdsInitializationListener initListener = new AdsInitializationListener(this);
        q1 settingManager = q1.a();
        // Holding the lock on c keeps the three branches exclusive. While e is set, a new listener
        // is only queued. Once f is set, it is called at once with c().
        synchronized (settingManager.c) {
            if (settingManager.e) {
                q1.a().b.add(initListener);
            } else if (settingManager.f) {
                initListener.a(settingManager.c());
            } else {
                // e is set before the work starts. Any later call then only queues its listener
                // instead of starting again.
                settingManager.e = true;
                q1.a().b.add(initListener);
                try {
                    // keeps the RemoteException handler legal
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // dd.a is created on first use and reused after that.
                    if (dd.a == null) {
                        dd.a = new dd();
                    }
                    dd.a.a(this, null);
                    settingManager.d(this);
                    settingManager.d_4.g1(new p1(settingManager));
                    settingManager.d_4.U0(new hd());
                    settingManager.d_4.a();
                    settingManager.d_4.b2(null, new d.d.b.a.c.b_2<>(null));
                    e3.a(this);
                    w2<Boolean> initFlag = e3.c3;
                    // Only in this case is the listener also passed to n1 and posted to dn.a, on
                    // top of being queued in b.
                    if (!d.d.b.a.e.a.b_2.a.d.a(initFlag).booleanValue() && !settingManager.b().endsWith("0")) {
                        d.d.b.a.a.u.a.u2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.h = new o1(settingManager);
                        dn.a.post(new n1(settingManager, initListener));
                    }
                } catch (RemoteException e) {
                    d.d.b.a.a.u.a.N2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        // viewModel is nulled at the end, so a repeated call does nothing.
        if(viewModel != null){
            // Each ad is released and cleared only when present. A missing one is skipped.
            if (viewModel.nativeAd.getValue() != null) {
                viewModel.nativeAd.getValue().a();
                viewModel.nativeAd.setValue(null);
            }
            if (viewModel.bannerAd.getValue() != null) {
                viewModel.bannerAd.getValue().a();
                viewModel.bannerAd.setValue(null);
            }
            viewModel = null;
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent() would keep returning the intent that first started the
        // activity.
        setIntent(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation is skipped. Every later resume loads a fresh native ad.
        if(resumed)
            loadNativeAd();
        else resumed = true;
    }

    public final void loadNativeAd(){
        String adUnitId = getString(R.string.native_ad_id);

        j.e(this, "context cannot be null");
        cu2 adClients = cu2.a;
        au2 adClient = adClients.c;
        hd adapterFactory = new hd();


        final q loaderBuilder = (q) new xt2(adClient, this, adUnitId, adapterFactory).d(this, false);

        BannerAdLoadedListener adListener = new BannerAdLoadedListener(this);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            loaderBuilder.Z1(new og(adListener));
        } catch (RemoteException e) {
            d.d.b.a.a.u.a.N2("Failed to add google native ad listener", e);
        }

        try {
            if (false) {
                throw (RemoteException) null;
            }
            loaderBuilder.l0(new ys2(new AdErrorLogger(this)));
        } catch (RemoteException e) {
            d.d.b.a.a.u.a.N2("Failed to set AdListener.",e);
        }

        d_2 adLoader;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // If building fails, a fallback loader is used instead, so adLoader is never null when
            // the request is made below.
            adLoader = new d_2(this, loaderBuilder.a(), ft2.a);
        } catch (RemoteException e) {
            d.d.b.a.a.u.a.A2("Failed to build AdLoader.", e);
            adLoader = new d_2(this, new y1(new z1()),ft2.a);
        }


        j1 requestBuilder = new j1();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        final k1 adRequest = new k1(requestBuilder);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // A failure is only logged. The next attempt happens on the next resume.
            adLoader.c.T(adLoader.a_4.a(adLoader.b, adRequest));
        } catch (RemoteException e) {
            d.d.b.a.a.u.a.A2("Failed to load ad.", e);
        }
    }



}
