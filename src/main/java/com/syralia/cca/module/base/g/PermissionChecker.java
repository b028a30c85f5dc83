/*
 * Runs a callback once a runtime permission is granted, and instead shows a toast and returns
 * while MiniModeState.active is set. checkPermissionThen requests audio permission and ignores a
 * denial. checkPermissionWithSettings uses the silent camera request and shows a no-camera toast
 * on denial.
 */
package com.syralia.cca.module.base.g;

import android.app.Activity;

import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.util.PermissionDialogs;
import com.syralia.cca.module.base.view.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;

public class PermissionChecker {

    public static void checkPermissionThen(Activity activity, final PermissionCallback permissionCallback) {
        // In mini mode, no permission is requested and the callback is not run.
        if (MiniModeState.active) {
            ToastUtils.show(R.string.webrtc_mini_mode_working);
            return;
        }
        PermissionDialogs.requestAudioPermissionAndStart(activity, new PermissionDialogs.PermissionCallback() {
            @Override
            public void onGranted(Permission permission) {
                // Runs only on grant; a denial gives the caller no notice.
                permissionCallback.callback();
            }

            @Override
            public void onDenied() {

            }
        });

    }

    public static void checkPermissionWithSettings(Activity activity, final PermissionCallback permissionCallback) {
        if (MiniModeState.active) {
            ToastUtils.show(R.string.webrtc_mini_mode_working);
            return;
        }
        PermissionDialogs.requestCameraPermissionSilently(activity, new PermissionDialogs.PermissionCallback() {
            @Override
            public void onGranted(Permission permission) {
                permissionCallback.callback();
            }

            @Override
            public void onDenied() {
                PermissionDialogs.showNoCameraToast(activity);
            }
        });
    }

    public interface PermissionCallback {
        void callback();
    }
}
