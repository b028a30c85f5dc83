/*
 * Drives image selection for two independent image slots, first and second, by opening the app's
 * camera, album and crop screens through RouteNavigator or the system camera, and by showing
 * bottom menus that lead to the album. Each slot has its own camera, pick and crop request codes,
 * so the host can route a result to handleCameraResult or handleAlbumResult, which open the crop
 * screen for the same slot. When a fragment is given, launches go through it so its results arrive
 * there; otherwise they go to the wrapped activity. capturePath is written when a capture starts
 * and read when its result returns, so one instance must outlive that round trip.
 */
package com.syralia.cca.module.base.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.g.PermissionChecker;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * 选择图片
 */
public class ImageChooser extends ContextWrapper {
    /**
     * Slot selectors passed as source; any other value makes the launch methods start no screen.
     */
    public static final int SOURCE_FIRST = 0;
    public static final int SOURCE_SECOND = 1;
    /**
     * Camera request codes per slot; the result handlers map REQUEST_CAMERA_FIRST and
     * REQUEST_PICK_FIRST to CROP_REQUEST_FIRST, and the second pair to CROP_REQUEST_SECOND.
     */
    public static final int REQUEST_CAMERA_FIRST = 0x21;  //拍照request code
    public static final int REQUEST_CAMERA_SECOND = 0x22;  //拍照request code
    public static final int REQUEST_PICK_FIRST = 0x23; //相册request code
    public static final int REQUEST_PICK_SECOND = 0x24; //相册request code
    /**
     * Crop request codes used when the result handlers open the crop screen; first-slot results
     * pass 1 and second-slot results pass 2 along with them.
     */
    public static final int CROP_REQUEST_FIRST = 0x12;
    public static final int CROP_REQUEST_SECOND = 0x13;

    /**
     * Built from the activity in the constructor; requestEach emits one result per requested
     * permission.
     */
    private RxPermissions rxPermissions;

    /**
     * Forwarded unchanged to RouteNavigator.openCameraPrivate; it is read when the permission
     * result arrives, so setCropMode must run before requestCameraPrivate.
     */
    private int cropMode = 0;

    /**
     * May be null; when set, launches and their results go through the fragment instead of the
     * activity.
     */
    private Fragment fragment;

    /**
     * Absolute path of the photo file, set by captureImage before the camera starts and by
     * handleCameraResult from the result's "path" extra; handleAlbumResult reads it for camera
     * request codes.
     */
    private String capturePath;

    private Activity activity;

    /**
     * The activity is both the wrapped base context and the stored field, which is why
     * getBaseContext() can be cast to Activity throughout this class.
     */
    public ImageChooser(Activity context, Fragment fragment) {
        super(context);
        rxPermissions = new RxPermissions(context);
        this.activity = context;
        this.fragment = fragment;
    }

    /**
     * 权限拒绝的提示对话框
     */
    private void showPermissionDeniedDialog() {
        // Built on this wrapper, so it uses the activity as its context; touches outside the
        // dialog do not dismiss it.
        new CommonDialog(this)
                .setContentRes(R.string.base_no_permission_camera_hint)
                .setNegativeButtonText(getResources().getString(R.string.base_cancel), null)
                .setPositiveButtonText(getResources().getString(R.string.base_goto_setting), v -> {
                    // Opens the system settings page for this app so camera permission can be
                    // granted there.
                    AppForegroundHelper.goToAppSettings(getBaseContext());
                }).setOutsideTouchCancelable(false)
                .show();
    }

    /**
     * 拍照
     *
     * @param source first second
     */
    @SuppressLint("CheckResult")
    private void requestCameraPrivate(int source) {
        // Storage permissions are requested together with the camera, but only the CAMERA emission
        // is acted on: granted opens the in-app camera for the chosen slot, denied shows the
        // settings dialog, and storage results are ignored.
        rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.name.equals(Manifest.permission.CAMERA) && permission.granted) {
                        if (source == SOURCE_FIRST) {
                            if (fragment == null) {
                                // The flag true and cropMode are passed unchanged; only the
                                // request code differs between slots.
                                RouteNavigator.openCameraPrivate((Activity) getBaseContext(), null, true, REQUEST_CAMERA_FIRST, cropMode);
                            } else {
                                RouteNavigator.openCameraPrivate(null, fragment, true, REQUEST_CAMERA_FIRST, cropMode);
                            }
                        } else if (source == SOURCE_SECOND) {
                            if (fragment == null) {
                                RouteNavigator.openCameraPrivate((Activity) getBaseContext(), null, true, REQUEST_CAMERA_SECOND, cropMode);
                            } else {
                                RouteNavigator.openCameraPrivate(null, fragment, true, REQUEST_CAMERA_SECOND, cropMode);
                            }
                        }
                    } else if (permission.name.equals(Manifest.permission.CAMERA) && !permission.granted) {
                        showPermissionDeniedDialog();
                    }
                });
    }

    /**
     * 选择图片
     *
     * @param source first second
     */
    private void pickImage(int source) {
        // Options for the album screen, limiting it to one picture; the keys are passed as-is to
        // RouteNavigator.openAlbumProvider.
        Bundle bundle = new Bundle();
        bundle.putBoolean("noPreview", true);
        bundle.putBoolean("noOriginal", true);
        bundle.putBoolean("noRight", true);
        bundle.putBoolean("isOriginal", true);
        bundle.putBoolean("isOne", true);
        bundle.putBoolean("onlyPicture", true);
        bundle.putInt("count", 1);
        // Both slots share the bundle; only REQUEST_PICK_FIRST or REQUEST_PICK_SECOND differs, and
        // the result goes to the fragment when one is set.
        if (source == SOURCE_FIRST) {
            if (fragment == null) {
                RouteNavigator.openAlbumProvider((Activity) getBaseContext(), null, REQUEST_PICK_FIRST, bundle);
            } else {
                RouteNavigator.openAlbumProvider(null, fragment, REQUEST_PICK_FIRST, bundle);
            }
        } else if (source == SOURCE_SECOND) {
            if (fragment == null) {
                RouteNavigator.openAlbumProvider((Activity) getBaseContext(), null, REQUEST_PICK_SECOND, bundle);
            } else {
                RouteNavigator.openAlbumProvider(null, fragment, REQUEST_PICK_SECOND, bundle);
            }
        }
    }

    /**
     * 拍照
     * @param source first second
     */
    @SuppressLint("CheckResult")
    private void captureImage(int source) {
        // Same permission handling as requestCameraPrivate, but this path starts the system camera
        // directly with an output file.
        rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.name.equals(Manifest.permission.CAMERA) && permission.granted) {
                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // A timestamped name keeps captures apart; for example, a capture at 12345
                        // ms since the epoch is written to the camera directory as 12345.png.
                        String photoPath = StorageManager.getCameraDir() + "/" + System.currentTimeMillis() + ".png";
                        File file = new File(photoPath);
                        // Stored before launching because the camera writes to this file through
                        // EXTRA_OUTPUT, and handleAlbumResult later rebuilds the Uri from this
                        // path.
                        this.capturePath = photoPath;
                        Uri uri;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(file);
                        } else {
                            uri = FileProvider.getUriForFile(ImageChooser.this, getPackageName() + ".fileprovider", file);
                        }
                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // The request code carries the slot back to the result handler.
                        if (source == SOURCE_FIRST) {
                            if (fragment == null) {
                                ((Activity) getBaseContext()).startActivityForResult(captureIntent, REQUEST_CAMERA_FIRST);
                            } else {
                                fragment.startActivityForResult(captureIntent, REQUEST_CAMERA_FIRST);
                            }
                        } else if (source == SOURCE_SECOND) {
                            if (fragment == null) {
                                ((Activity) getBaseContext()).startActivityForResult(captureIntent, REQUEST_CAMERA_SECOND);
                            } else {
                                fragment.startActivityForResult(captureIntent, REQUEST_CAMERA_SECOND);
                            }
                        }
                    } else if (permission.name.equals(Manifest.permission.CAMERA) && !permission.granted) {
                        showPermissionDeniedDialog();
                    }
                });
    }

    /**
     * 获取拍照照片路径
     */
    public String getCapturePath() {
        // Null until a capture starts or handleCameraResult reads a result.
        return capturePath;
    }

    /**
     * 选择单张图片（新）
     *
     * @param activity    发起选择的页面
     * @param requestCode request code
     */
    public void pickImageWithCamera(Activity activity, int requestCode) {
        // Opens the album with an in-album camera option, limited to one picture; the result goes
        // to the given activity under the caller's request code, never to the fragment.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOne", true);
        bundle.putBoolean("onlyPicture", true);
        bundle.putBoolean("withCamera", true);
        bundle.putBoolean("noPreview", true);
        bundle.putBoolean("noOriginal", true);
        RouteNavigator.openAlbumWithOptions(activity, requestCode, bundle);
    }

    /**
     * 处理选择相机结果
     */
    @Deprecated
    public void handleCameraResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return early and leave capturePath unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Camera and pick codes both read the path from the result's "path" extra, so the result
        // must come from the in-app camera or album screens; this overwrites any path captureImage
        // stored.
        this.capturePath = data.getStringExtra("path");
        Uri uri = Uri.fromFile(new File(capturePath)); // file路径转化为Uri

        // REQUEST_CAMERA_FIRST and REQUEST_PICK_FIRST crop with 1 and CROP_REQUEST_FIRST, the
        // second-slot codes with 2 and CROP_REQUEST_SECOND; any other code opens nothing.
        if (requestCode == REQUEST_CAMERA_FIRST || requestCode == REQUEST_CAMERA_SECOND) {
            if (requestCode == REQUEST_CAMERA_FIRST) {
                RouteNavigator.openTailorImage((Activity) getBaseContext(), fragment, uri, 1, CROP_REQUEST_FIRST);
            } else {
                RouteNavigator.openTailorImage((Activity) getBaseContext(), fragment, uri, 2, CROP_REQUEST_SECOND);
            }

        } else if (requestCode == REQUEST_PICK_SECOND || requestCode == REQUEST_PICK_FIRST) {
            if (requestCode == REQUEST_PICK_SECOND) {
                RouteNavigator.openTailorImage((Activity) getBaseContext(), fragment, uri, 2, CROP_REQUEST_SECOND);

            } else {
                RouteNavigator.openTailorImage((Activity) getBaseContext(), fragment, uri, 1, CROP_REQUEST_FIRST);
            }

        }
    }

    /**
     * 处理选择相册图片结果
     */
    @Deprecated
    public void handleAlbumResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Camera codes reuse capturePath from captureImage, since the photo was written to the
            // file chosen there.
            if (requestCode == REQUEST_CAMERA_FIRST || requestCode == REQUEST_CAMERA_SECOND) {
                //求得图片路径
                String imagePath = capturePath;
                Uri uri = Uri.fromFile(new File(imagePath)); // file路径转化为Uri

                if (requestCode == REQUEST_CAMERA_FIRST) {
                    RouteNavigator.openTailorImage((Activity) getBaseContext(), fragment, uri, 1, CROP_REQUEST_FIRST);
                } else {
                    RouteNavigator.openTailorImage((Activity) getBaseContext(), fragment, uri, 2, CROP_REQUEST_SECOND);
                }

            } else if (requestCode == REQUEST_PICK_SECOND || requestCode == REQUEST_PICK_FIRST) {
                //取得图片路径
                Uri uri = data.getData();
                // The pick result is a content Uri; its MediaStore DATA column gives the file
                // path, which becomes a file Uri for the crop screen, and the cursor is closed in
                // finally even if reading fails.
                String[] proj = {MediaStore.Images.Media.DATA};//查询参数
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);//查询
                String picPath;
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    picPath = cursor.getString(columnIndex);//获取图片路径
                } finally {
                    cursor.close();
                }
                Uri realUri = Uri.fromFile(new File(picPath)); // file路径转化为Uri

                // Same slot mapping as the camera branch: a second-slot pick crops with 2, a
                // first-slot pick with 1.
                if (requestCode == REQUEST_PICK_SECOND) {
                    RouteNavigator.openTailorImage((Activity) getBaseContext(), fragment, realUri, 2, CROP_REQUEST_SECOND);
                } else if (requestCode == REQUEST_PICK_FIRST) {
                    RouteNavigator.openTailorImage((Activity) getBaseContext(), fragment, realUri, 1, CROP_REQUEST_FIRST);
                }
            }
        }
    }

    /**
     * 设置裁剪模式
     *
     * @param mode 裁剪模式
     */
    public void setCropMode(int mode) {
        // Read later by requestCameraPrivate once camera permission is granted.
        this.cropMode = mode;
    }

    /**
     * Passed to the menus; onDelete runs when the delete item is chosen.
     */
    public interface DeleteCallback {
        void onDelete();
    }

    /**
     * chooseType 0 skips the menu and opens the album directly; 1 lists only delete, 2 lists
     * upload and delete, and any other value lists only upload. For example, chooseType 2 with a
     * callback shows both items and no title.
     */
    public void showImageMenu(int chooseType, DeleteCallback callback, int requestCode) {
        String[] strings = {ResourceUtils.getString(R.string.media_editor_upload), ResourceUtils.getString(this, R.string.base_delete)};
        if (chooseType == 0) {
            pickImageWithCamera(activity, requestCode);
        } else {
            // Default list, kept for chooseType values other than 1 and 2.
            String[] items = Collections.singletonList(strings[0]).toArray(new String[]{});
            if (chooseType == 1) {
                items = Collections.singletonList(strings[1]).toArray(new String[]{});
            } else if (chooseType == 2) {
                items = Arrays.asList(strings[0], strings[1]).toArray(new String[]{});
            }
            // The title appears only when no callback is given; the chosen item is matched back by
            // its text, so the strings array must hold the same texts shown.
            new BottomMenuDialog(this)
                    .setTitleLineVisible(false)
                    .setTitleText(callback == null ? ResourceUtils.getString(this, R.string.login_profile_avatar_change_image) : null)
                    .setItemsFromTexts(items)
                    .setOnItemSelect(text -> {
                        // Delete acts only when a callback was given; otherwise choosing it does
                        // nothing here.
                        if (text.equals(strings[0])) {
                            pickImageWithCamera(activity, requestCode);
                        } else if (text.equals(strings[1]) && callback != null) {
                            callback.onDelete();
                        }
                    }).show();
        }
    }

    /**
     * 点击头像预览
     *
     * @param chooseType 0为头像，其他为背景
     */
    public void showAvatarMenu(int chooseType, int requestCode) {
        // Passes operator type 0, so showEditMenu opens the album right after the permission check
        // without a menu, and chooseType, which only sets the menu title, has no effect.
        showEditMenu(chooseType, 0, null, requestCode);
    }

    /**
     * operatorType picks the items just as chooseType does in showImageMenu (0 straight to the
     * album, 1 delete only, 2 both, else upload only), while chooseType here only picks the title:
     * 0 for the avatar text, anything else for the background text. Uploads pass through
     * PermissionChecker before RouteNavigator.openAlbumVideo.
     */
    public void showEditMenu(int chooseType, int operatorType, DeleteCallback callback, int requestCode) {
        String[] strings = {ResourceUtils.getString(R.string.media_editor_upload), ResourceUtils.getString(this, R.string.base_delete)};
        if (operatorType == 0) {
            PermissionChecker.checkPermissionThen(activity, () -> RouteNavigator.openAlbumVideo(activity, requestCode));
        } else {
            String[] items = Collections.singletonList(strings[0]).toArray(new String[]{});
            if (operatorType == 1) {
                items = Collections.singletonList(strings[1]).toArray(new String[]{});
            } else if (operatorType == 2) {
                items = Arrays.asList(strings[0], strings[1]).toArray(new String[]{});
            }
            new BottomMenuDialog(this)
                    .setTitleLineVisible(false)
                    .setTitleText(callback == null ? ResourceUtils.getString(this, chooseType == 0 ? R.string.login_profile_avatar_change_image : R.string.base_change_background) : null)
                    .setItemsFromTexts(items)
                    .setOnItemSelect(text -> {
                        if (text.equals(strings[0])) {
                            // Same permission-gated launch as the no-menu path.
                            PermissionChecker.checkPermissionThen(activity, () -> RouteNavigator.openAlbumVideo(activity, requestCode));
                        } else if (text.equals(strings[1]) && callback != null) {
                            callback.onDelete();
                        }
                    }).show();
        }
    }

    public void showUploadMenu(int requestCode) {
        // One-item menu with the background title; choosing upload opens the album with camera
        // under the caller's request code.
        String[] strings = {ResourceUtils.getString(R.string.media_editor_upload)};
        new BottomMenuDialog(this)
                .setTitleLineVisible(false)
                .setTitleText(ResourceUtils.getString(this, R.string.base_change_background))
                .setItemsFromTexts(strings)
                .setOnItemSelect(text -> {
                    if (text.equals(strings[0])) {
                        pickImageWithCamera(activity, requestCode);
                    }
                }).show();
    }
}
