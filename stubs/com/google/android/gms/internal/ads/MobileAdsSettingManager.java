// Stand-in for the Google Mobile Ads SDK (not served here): the settings manager that initialises it once.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public final class MobileAdsSettingManager {

    private static final MobileAdsSettingManager INSTANCE = new MobileAdsSettingManager();

    private static final InitializationStatus READY = () -> "Stand-in ads ready (no network, no real ads)";

    // Lock for listeners, isInitializing, isInitialized and unavailableStatus.
    public final Object lock = new Object();
    // Listeners waiting for the end of initialisation.
    public final List<OnInitializationCompleteListener> listeners = new ArrayList<>();
    public boolean isInitializing;
    public boolean isInitialized;
    // The settings service; set by connect(Context).
    public SettingsService service;
    // The status handed out when initialisation is unavailable.
    public InitializationStatus unavailableStatus;

    public static MobileAdsSettingManager getInstance() {
        return INSTANCE;
    }

    public void connect(Context context) {
        if (service == null) {
            service = new SettingsService();
        }
    }

    public InitializationStatus getInitializationStatus() {
        return unavailableStatus != null ? unavailableStatus : READY;
    }

    public String getVersionString() {
        return "stand-in-1";
    }

    // Called through InitializedCallback when the service has initialised: calls each waiting
    // listener once.
    void initialized() {
        List<OnInitializationCompleteListener> waiting;
        synchronized (lock) {
            isInitializing = false;
            isInitialized = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnInitializationCompleteListener listener : waiting) {
            listener.onInitializationComplete(getInitializationStatus());
        }
    }

    // What an initialisation listener is told.
    public interface InitializationStatus {
        String description();
    }

    // Told once that initialisation has ended.
    public interface OnInitializationCompleteListener {
        void onInitializationComplete(InitializationStatus status);
    }

    // The stand-in has nothing to start, so initialize() ends initialisation at once. Its calls
    // declare RemoteException, as calls to a remote service do.
    public static final class SettingsService {

        private InitializedCallback callback;

        public void setInitializedCallback(InitializedCallback callback) throws RemoteException {
            this.callback = callback;
        }

        // The stand-in has no mediation adapters.
        public void setAdapterFactory(MediationAdapterFactory adapterFactory) {
        }

        public void initialize() throws RemoteException {
            if (callback != null) {
                callback.run();
            }
        }

        public void setAppIdAndContext(String appId, ObjectWrapper<?> context) {
        }
    }
}
