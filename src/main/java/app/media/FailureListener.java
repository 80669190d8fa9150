package app.media;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.FutureCallback;
import com.special.videodownloader.customViews.FormView;

import java.util.Objects;

import app.ui.handlers.DeletePostCheck;

public class FailureListener implements FutureCallback<String> {
    public final FormCallback callback;

    public FailureListener(MediaFetcher fetcher, FormCallback callback){
        this.callback = callback;
    }

    /**
     * Hands the fetched text to the callback.
     */
    @Override
    public void onSuccess(String result) {
        callback.onResponse(result);
    }

    /**
     * The throwable is not inspected, so every failure schedules the same delayed check. This
     * throws ClassCastException unless callback is a FormView.FormViewCallback.
     */
    @Override
    public void onFailure(Throwable throwable) {
        FormView.FormViewCallback formCallback = (FormView.FormViewCallback) callback;
        Objects.requireNonNull(formCallback);
        // notify the form on the main thread after one second
        new Handler(Looper.getMainLooper()).postDelayed(new DeletePostCheck(formCallback), 1000L);
    }
}
