/*
 * Requests single runtime permissions through RxPermissions and, on denial, shows a CommonDialog
 * whose OK button opens the app's settings page. Callers get PermissionCallback.onGranted with the
 * emitted Permission. onDenied fires only when the denial dialog is dismissed, not when the denial
 * arrives. The two audio request methods keep their dialog in a shared static field so
 * dismissDialog can close it; camera and message dialogs are not stored there. The methods named
 * Toast also show dialogs rather than toasts.
 */
package com.syralia.cca.module.base.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.manager.AppForegroundHelper;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 通用的权限对话框
 */
public class PermissionDialogs {

    /**
     * Only the two audio request methods write this field, and it holds just the most recent
     * dialog they showed.
     */
    private static CommonDialog dialog;

    /**
     * Both methods are called from inside the RxPermissions subscription, once per request, since
     * each call asks for a single permission.
     */
    public interface PermissionCallback {
        void onGranted(Permission permission);
        void onDenied();
    }

    /**
     * Has no effect if no audio denial dialog was shown, or if that dialog is already closed.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 语音权限检查
     */
    @SuppressLint("CheckResult")
    public static void requestAudioPermission(Activity context, PermissionCallback callback) {
        RxPermissions rxPermissions = new RxPermissions(context);
        // requestEach emits one Permission per requested name, so with RECORD_AUDIO alone the
        // subscriber runs once.
        rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(permission -> {
                    if (permission.granted) {
                        if (callback != null) {
                            callback.onGranted(permission);
                        }
                    } else {
                        // onDenied is called from the dialog's dismiss listener, so it waits until
                        // the user closes the dialog.
                        dialog = showNoAudioDialog(context, (dialogInterface) -> {
                            if (callback != null) {
                                callback.onDenied();
                            }
                        });
                    }
                });
    }

    /**
     * 语音权限检查
     */
    @SuppressLint("CheckResult")
    public static void requestAudioPermissionAndStart(Activity context, PermissionCallback callback) {
        // Chains audio and then camera. The callback is never told about the audio grant, and
        // onGranted receives the camera Permission once both are allowed. A camera denial shows
        // the camera dialog, which is not kept in the static field.
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(permission -> {
                    if (permission.granted) {
                        PermissionDialogs.requestCameraPermission(context, callback);
                    } else {
                        dialog = showNoAudioDialog(context, (dialogInterface) -> {
                            if (callback != null) {
                                callback.onDenied();
                            }
                        });
                    }
                });
    }

    /**
     * 摄像头权限检查
     */
    @SuppressLint("CheckResult")
    public static void requestCameraPermission(Activity context, PermissionCallback callback) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        if (callback != null) {
                            callback.onGranted(permission);
                        }
                    } else {
                        PermissionDialogs.showNoCameraDialog(context, (dialogInterface) -> {
                            if (callback != null) {
                                callback.onDenied();
                            }
                        });
                    }
                });
    }

    /**
     * Same as requestCameraPermission, but onDenied is called straight away and no dialog is
     * shown.
     */
    @SuppressLint("CheckResult")
    public static void requestCameraPermissionSilently(Activity context, PermissionCallback callback) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        if (callback != null) {
                            callback.onGranted(permission);
                        }
                    } else {
                        if (callback != null) {
                            callback.onDenied();
                        }
                    }
                });
    }


    /**
     * Returns the dialog so the caller can keep it. showNoCameraDialog builds the same kind of
     * dialog but returns nothing.
     */
    public static CommonDialog showNoAudioDialog(Activity activity, DialogInterface.OnDismissListener listener) {
     return  PermissionDialogs.showMessageDialogWithListener(activity, ResourceUtils.getString(activity, R.string.base_no_audio_permission), listener);
    }

    public static void showNoAudioToast(Activity activity) {
        PermissionDialogs.showMessageDialog(activity, ResourceUtils.getString(activity, R.string.base_no_audio_permission));
    }

    public static void showNoCameraToast(Activity activity) {
        PermissionDialogs.showMessageDialog(activity, ResourceUtils.getString(activity, R.string.base_no_camera_permission));
    }

    public static void showNoCameraDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        PermissionDialogs.showMessageDialogWithListener(activity, ResourceUtils.getString(activity, R.string.base_no_camera_permission), listener);
    }

    public static void showNoContactToast(Activity activity) {
        PermissionDialogs.showMessageDialog(activity, ResourceUtils.getString(activity, R.string.base_no_contact_permission));
    }

    /**
     * Despite the name, this shows the settings dialog with no dismiss listener and returns it.
     */
    public static CommonDialog showNoLocationToast(Activity activity) {
 return      PermissionDialogs.showMessageDialog(activity, ResourceUtils.getString(activity, R.string.base_no_location_permission));
    }

    /**
     * Always shows the camera permission text. Unlike showMessageDialogWithListener, its cancel
     * button dismisses explicitly, and outside-touch cancelling is left at CommonDialog's default.
     */
    public static void showOpenSettingsDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        new CommonDialog(activity)
                .hideTitleBar()
                .setContentText(ResourceUtils.getString(activity, R.string.base_no_camera_permission))
                .setPositiveButtonResAndListener(android.R.string.ok, (view) -> {
                    AppForegroundHelper.openAppSettings(activity);
                })
                .setNegativeButtonResWithDismiss(R.string.cancel, true, null)
                .setDismissListener(listener)
                .show();
    }

    public static CommonDialog showMessageDialog(Activity context, String message) {
        return showMessageDialogWithListener(context, message, null);
    }

    /**
     * Shared builder for the audio, camera, contact and location dialogs. There is no title, OK
     * opens the app settings, the default negative button is shown, and touches outside do not
     * cancel. showMessageDialog passes a null listener.
     */
    public static CommonDialog showMessageDialogWithListener(Activity context, String message, DialogInterface.OnDismissListener listener) {
        CommonDialog commonDialog = new CommonDialog(context)
                .hideTitleBar()
                .setContentText(message)
                .setPositiveButtonResAndListener(android.R.string.ok, (view) -> {
                    AppForegroundHelper.openAppSettings(context);
                })
                .showDefaultNegativeButton()
                .setDismissListener(listener)
                .setOutsideTouchCancelable(false);
        commonDialog.show();


        return commonDialog;
    }

}
