/*
 * Map listener for picking a location. It matches the search listener except that a chosen
 * location goes to the activity's onLocationResult handler. Loading changes and dismissal are
 * passed with this listener to StubStateHandler.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.manager.StubStateHandler;

public final class MapLocationSelectListener implements CoordinateUtils.MapManagerListener {
    public final MapActivity activity;

    public MapLocationSelectListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingChanged(boolean showLoading) {
        StubStateHandler.applyStateWithFlag(this, showLoading);
    }

    @Override
    public final void onLocationSelected(boolean isValid, double latitude, double longitude, String address) {
        activity.onLocationResult(isValid, latitude, longitude, address);
    }

    @Override
    public void onDismiss() {
        StubStateHandler.applyState(this);
    }
}
