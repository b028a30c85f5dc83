/*
 * Callbacks a map component raises when it is ready, when it has loaded, when it is clicked, when
 * a bitmap snapshot is captured, and when a coordinate is picked.
 */
package com.syralia.cca.module.message.action;

import android.graphics.Bitmap;

public interface MapCallback {

    void onMapReady();
    void onMapLoaded();
    void onMapClicked();
    void onSnapshotReady(Bitmap bitmap);
    void onLocationPicked(double latitude, double longitude);
}
