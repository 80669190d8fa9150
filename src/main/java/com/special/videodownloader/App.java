/*
 * Prepares the application process: MultiDex is installed while the base context is attached, and
 * onCreate then builds the DownloadStore settings and applies their stored theme as the default
 * night mode.
 */
package com.special.videodownloader;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.media.DownloadStore;

public class App extends MultiDexApplication {
    public DownloadStore settings;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before applyTheme runs, since applyTheme reads the stored theme from
        // it.
        settings = DownloadStore.create(this);
        applyTheme();
    }

    public final void applyTheme() {
        // night mode 3 is kept; any other mode is replaced by the stored theme
        if (AppCompatDelegate.getDefaultNightMode() == 3)
            AppCompatDelegate.setDefaultNightMode(3);
        else AppCompatDelegate.setDefaultNightMode(settings.getTheme());
    }
}
