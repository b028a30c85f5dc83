/*
 * Location listener that builds the map screen's own-position item from the activity's coordinates
 * and shows it, with the resolved address on success or an empty address on error.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import com.syralia.cca.module.base.bean.LocationGeoInfo;
import com.syralia.cca.module.base.listener.LocationListener2;
import com.syralia.cca.module.message.bean.MapItem;

class MapGeoInfoListener implements LocationListener2 {
    final MapActivity activity;

    MapGeoInfoListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFound(LocationGeoInfo item) {
        // myLat and myLng are read when the callback fires, not when the listener is made.
        // selfItem is stored on the activity before it is shown.
        this.activity.selfItem = MapItem.SELF(this.activity.myLat, this.activity.myLng, item.address);
        this.activity.showSelectedItem(this.activity.selfItem);
    }

    @Override
    public void onLocationError(Throwable error) {
        // On failure the item is still created and shown, only without an address.
        this.activity.selfItem = MapItem.SELF(this.activity.myLat, this.activity.myLng, "");
        this.activity.showSelectedItem(this.activity.selfItem);
    }
}
