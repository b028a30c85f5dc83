package com.syralia.cca.module.base.listener;

import com.syralia.cca.module.base.bean.LocationGeoInfo;

/**
 * Result of turning coordinates into an address.
 */
public interface LocationListener2 {

    void onLocationFound(LocationGeoInfo info);

    default void onLocationError(Throwable error) {
    }
}
