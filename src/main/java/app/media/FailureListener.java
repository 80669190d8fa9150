package app.media;

import android.os.Handler;
import android.os.Looper;

import com.special.videodownloader.customViews.FormView;

import java.util.Objects;

import app.ui.handlers.DeletePostCheck;
import d.d.c.b.a.b_2;

public class FailureListener implements b_2 {
    public final FormCallback callback;

    public FailureListener(MediaFetcher fetcher, FormCallback callback){
        this.callback = callback;
    }

    /**
     * The throwable is not inspected, so every failure schedules the same delayed check. This
     * throws ClassCastException unless callback is a FormView.FormCallbackImpl.
     */
    public void a(Throwable throwable) {
        FormView.FormCallbackImpl formCallback = (FormView.FormCallbackImpl) callback;
        Objects.requireNonNull(formCallback);
        // notify the form on the main thread after one second
        new Handler(Looper.getMainLooper()).postDelayed(new DeletePostCheck(formCallback), 1000L);
    }
}
