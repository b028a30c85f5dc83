package com.syralia.cca.module.base.listener;

/**
 * What a {@link LocationListener2} does with an error when it has nothing of its own to do:
 * nothing.
 */
public final class LocationListenerHelper {

    private LocationListenerHelper() {
    }

    public static void onLocationError(LocationListener2 listener, Throwable error) {
    }
}
