package com.special.videodownloader;

import android.content.Context;

import c.b.c.n;
import c.q.a;
import c.q.b_2;

import app.media.DownloadStore;

public class App extends b_2 {
    public DownloadStore settings;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        a.e(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // settings must exist before applyTheme, which reads getTheme from it.
        settings = DownloadStore.create(this);
        applyTheme();
    }

    public final void applyTheme() {
        // night mode 3 is kept; any other mode is replaced by the stored theme
        if (n.g() == 3)
            n.z(3);
        else n.z(settings.getTheme());
    }
}
