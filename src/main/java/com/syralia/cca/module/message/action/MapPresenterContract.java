/*
 * Map presenter contract covering state restore, map info fetch, a MapCallback for events,
 * markers, camera moves and snapshots. It also has lifecycle hooks named after the host's onCreate
 * through onDestroyView callbacks.
 */
package com.syralia.cca.module.message.action;

import android.graphics.Bitmap;
import android.os.Bundle;

public interface MapPresenterContract {

    void restoreState(Bundle savedState);
    void getMapInfo();
    void setListener(MapCallback callback);

    void addMarker(double latitude, double longitude, String title);
    void moveTo(double latitude, double longitude);

    void setSnapshot(Bitmap bitmap);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onResume();

    void onPause();

    void onDestroy();

    void onLowMemory();

    void onStop();

    void onDestroyView();
}
