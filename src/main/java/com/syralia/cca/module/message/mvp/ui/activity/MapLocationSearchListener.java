/*
 * Map listener for the peer location search. A chosen location, with its validity flag,
 * coordinates and address, goes to the activity's peer-location handler, while loading changes and
 * dismissal are passed with this listener to StubStateHandler.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.manager.StubStateHandler;

public final class MapLocationSearchListener implements CoordinateUtils.MapManagerListener {
    public final MapActivity activity;

    public MapLocationSearchListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingChanged(boolean showLoading) {
        StubStateHandler.applyStateWithFlag(this, showLoading);
    }

    @Override
    public final void onLocationSelected(boolean isValid, double latitude, double longitude, String address) {
        activity.onPeerLocationResult(isValid, latitude, longitude, address);
    }

    @Override
    public void onDismiss() {
        StubStateHandler.applyState(this);
    }
}
