/*
 * Permission callback for the group QR code screen that opens the capture screen through the
 * router once the requested permission is granted.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.util.PermissionDialogs;
import com.tbruyelle.rxpermissions2.Permission;

class GroupQRCodePermissionListener implements PermissionDialogs.PermissionCallback {

    final GroupQRCodeActivity activity;

    GroupQRCodePermissionListener(GroupQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(Permission permission) {
        // The granted Permission is not inspected, so any grant leads to the capture screen.
        RouteNavigator.openCapture();
    }

    @Override
    public void onDenied() {

    }
}
