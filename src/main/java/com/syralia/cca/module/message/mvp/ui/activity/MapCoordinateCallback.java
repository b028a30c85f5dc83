/*
 * Location listener that passes the coordinates it was built for, along with the resolved info, to
 * the activity's self-located handler. Errors go to the shared location error helper.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import com.syralia.cca.module.base.bean.LocationGeoInfo;
import com.syralia.cca.module.base.listener.LocationListenerHelper;
import com.syralia.cca.module.base.listener.LocationListener2;

public final class MapCoordinateCallback implements LocationListener2 {
    public final MapActivity activity;
    /**
     * Fixed at construction, so the activity receives the coordinates this lookup started with,
     * not the position it holds when the answer arrives.
     */
    public final double latitude;
    public final double longitude;

    public MapCoordinateCallback(MapActivity activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void onLocationFound(LocationGeoInfo info) {
        activity.onSelfLocated(latitude, longitude, info);
    }

    @Override
    public void onLocationError(Throwable error) {
        LocationListenerHelper.onLocationError(this, error);
    }
}
