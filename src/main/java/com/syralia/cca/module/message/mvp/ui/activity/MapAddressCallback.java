/*
 * Location listener for the map screen that hands resolved location info to the activity's
 * geo-city handler and passes errors, together with itself, to the shared location error helper.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import com.syralia.cca.module.base.bean.LocationGeoInfo;
import com.syralia.cca.module.base.listener.LocationListenerHelper;
import com.syralia.cca.module.base.listener.LocationListener2;

/**
 * 只负责把结果转发给 Activity。
 */
public final class MapAddressCallback implements LocationListener2 {
    public final MapActivity activity;

    public MapAddressCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationFound(LocationGeoInfo info) {
        activity.onGeoCityResult(info);
    }

    @Override
    public void onLocationError(Throwable error) {
        LocationListenerHelper.onLocationError(this, error);
    }
}
