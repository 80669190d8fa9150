// Stand-in for the Google Mobile Ads SDK (not served here): an object wrapped for the settings service.
package com.google.android.gms.dynamic;

public final class ObjectWrapper<T> {

    // The stand-in's settings service reads nothing from it.
    public ObjectWrapper(T object) {
    }
}
