/*
 * Hosts the QR scanning screen: it loads a ZxingConfig from the intent, builds the toolbar,
 * viewfinder and flash toggle, and on every resume creates a fresh CameraManager and opens it once
 * the TextureView surface exists. Opening the camera creates a CaptureActivityHandler, which
 * starts preview and decoding and calls back into handleDecodeResult, refreshViewfinder and
 * updateFlashIcon. A decoded result beeps, vibrates and is passed to DecodeResultHelper, and a
 * timer posts message 6 three seconds later to restart preview. onPause tears down the handler and
 * the camera, so captureHandler is null whenever the camera is closed. Images picked from the
 * album are decoded through ImageDecodeTask instead of the camera.
 */
package com.syralia.cca.comp.qrcode.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.zxing.Result;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.qrcode.R;
import com.syralia.cca.comp.qrcode.bean.ZxingConfig;
import com.syralia.cca.comp.qrcode.capture.CapturePresenter;
import com.syralia.cca.comp.qrcode.camera.CameraManager;
import com.syralia.cca.comp.qrcode.decode.DecodeResultHelper;
import com.syralia.cca.comp.qrcode.decode.UriPathUtil;
import com.syralia.cca.comp.qrcode.image.DecodeListener;
import com.syralia.cca.comp.qrcode.image.ImageDecodeTask;
import com.syralia.cca.comp.qrcode.ui.view.ViewfinderView;
import com.syralia.cca.comp.ringtone.player.SoundPlayer;
import com.syralia.cca.comp.ringtone.util.VibrationHelper;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.StatusBarUtil;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * ZXing二维码扫描基类.
 */
public class BaseCaptureActivity extends BaseActivity {

    private static final String TAG = BaseCaptureActivity.class.getSimpleName();

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources are handled through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * 相机扫描配置类
     */
    public ZxingConfig zxingConfig;

    /**
     * 相机管理
     */
    private CameraManager cameraManager;

    /**
     * Null until initCamera succeeds and again after onPause; each instance starts its own decode
     * thread, so only one is created per camera session.
     */
    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    private TextureView previewView;

    private TextView myQrcodeView;
    private  CapturePresenter capturePresenter;
    private SoundPlayer soundPlayer;
    /**
     * Vibration helper, triggered from handleDecodeResult once the beep sound has loaded.
     */
    private VibrationHelper soundEffect;


    private LinearLayoutCompat flashLightLayout;
    private AppCompatImageView flashLightIcon;
    private TextView flashLightText;


    /**
     * Shown when opening the camera fails; its only button finishes the activity.
     */
    private void showCameraError() {
        new CommonDialog(this)
                .setContentText(ResourceUtils.getString(activity, R.string.qrcode_msg_camera_framework_bug))
                .setDefaultPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show();
    }

    private void initCamera() {
        // Returns early when the driver is already open, so repeated calls do not open it a second
        // time.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(previewView);
            // The handler constructor starts the preview and the decode thread, so it is only
            // built after openDriver has succeeded; both failure kinds below end in the same
            // dialog.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, cameraManager);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraError();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    private void initViews() {

        //init toolbar
        resumeTask = new Toolbar2.Builder()
                .setSearchIcon(R.string.qrcode_qrcode)

                .useBackIcons()
                .setRightTextRes(R.string.base_album)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toolbar's right text opens the system image picker; request code 10
                        // is matched again in onActivityResult.
                        Intent innerIntent = new Intent();
                        innerIntent.setAction(Intent.ACTION_PICK);
                        innerIntent.setType("image/*");
                        BaseCaptureActivity.this.startActivityForResult(innerIntent, 10);
                    }
                })
                .buildForActivity(this);

        previewView = findViewById(R.id.preview_view);

        //init view finder
        viewfinderView = findViewById(R.id.viewfinder_view);
        // The viewfinder receives the config that onCreate resolved, so initViews must run after
        // zxingConfig is set.
        viewfinderView.setZxingConfig(zxingConfig);

        myQrcodeView = findViewById(R.id.my_qrcode_tv);
        myQrcodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openMyQrCode();
            }
        });

        flashLightLayout = findViewById(R.id.flash_light_layout);
        flashLightIcon = findViewById(R.id.flash_light_iv);
        flashLightText = findViewById(R.id.flash_light_tv);

        flashLightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the manager created in the latest onResume and passes the current handler,
                // which maps messages 8 and 9 to updateFlashIcon.
                cameraManager.toggleFlash(captureHandler);
            }
        });
        // The flash control is hidden (GONE, taking no space) unless the device lists the camera
        // flash feature.
        setViewVisible(flashLightLayout, hasFlashFeature(getPackageManager()));


    }

    /**
     * Scans the system feature list for FEATURE_CAMERA_FLASH; a null manager, a null list or null
     * entries count as no flash, and the first match returns true.
     */
    public static boolean hasFlashFeature(PackageManager packageManager) {
        if (packageManager == null) {
            return false;
        }

        FeatureInfo[] featureInfoList = packageManager.getSystemAvailableFeatures();
        if (featureInfoList == null) {
            return false;
        }

        for (FeatureInfo featureInfo : featureInfoList) {
            if (featureInfo == null) {
                continue;
            }

            if (PackageManager.FEATURE_CAMERA_FLASH.equals(featureInfo.name)) {
                return true;
            }
        }
        return false;
    }

    private void setViewVisible(View view, boolean isVisible) {
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新界面
     */
    public void refreshViewfinder() {
        // Called by CaptureActivityHandler.restartPreview each time scanning resumes, clearing the
        // viewfinder's result bitmap from the previous scan.
        viewfinderView.clearResultBitmap();
    }

    public CameraManager getCameraManager() {
        // Null before the first onResume; replaced with a new instance on every resume.
        return cameraManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.qrcode_activity_capture;
    }


    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描图片二维码
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // Reached only for a successful pick started from the toolbar with request code 10;
            // the selected content URI is turned into a file path for the decoder.
            String path = UriPathUtil.getPathFromUri(this, data.getData());
            ImageDecodeTask imageDecode = new ImageDecodeTask(path, new DecodeListener() {
                @Override
                public void onDecodeSuccess(Result result) {
                    // A decoded image goes through the same path as a camera result, including the
                    // beep and the delayed preview restart.
                    handleDecodeResult(result);
                }

                @Override
                public void onDecodeFailed(int originInfo, String message) {
                   // Failure details are ignored; the user only sees a generic toast.
                   ToastUtils.showToast(R.string.qrcode_cannot_decode_img_qrcode);
                }
            });
            imageDecode.run();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the scanner is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setStatusBarColor(activity, R.color.base_colorPrimary);
        try {
            // Any exception here, such as missing extras or a value of another type, is logged and
            // leaves zxingConfig null, so the default config below is used.
            zxingConfig = (ZxingConfig) getIntent().getExtras().get("zxingConfig");
        } catch (Exception e) {
            Log.i("config", e.toString());
        }
        if (zxingConfig == null) {
            zxingConfig = new ZxingConfig();
        }
        // initViews reads zxingConfig, so it must follow the fallback above.
        initViews();
        capturePresenter = new CapturePresenter(this);
        soundPlayer = new SoundPlayer(activity);
        soundEffect = new VibrationHelper(activity);
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        capturePresenter.release();
        soundPlayer.release();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onPause() {
        Log.i("BaseCaptureActivity", "onPause");
        // Quitting the handler stops preview and the decode thread before the camera is closed;
        // nulling it turns a pending three-second restart into a no-op and lets initCamera build a
        // new handler on resume.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }

        capturePresenter.pause();
        cameraManager.close();
        // The camera closes with the flash off, so the control is reset to its off state to match.
        flashLightIcon.setImageResource(R.drawable.qrcode_ic_light_off);
        flashLightText.setText(ResourceUtils.getString(activity, R.string.qrcode_light_on));
        super.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new manager is built on every resume because onPause closed the previous one; the
        // viewfinder must get it before the camera opens.
        cameraManager = new CameraManager(getApplication(), zxingConfig);

        viewfinderView.setCameraManager(cameraManager);

        // Cleared so initCamera always builds a new handler for this manager.
        captureHandler = null;
        // If the TextureView surface already exists the camera opens now; otherwise opening waits
        // for onSurfaceTextureAvailable.
        if (previewView.isAvailable()) {
            initCamera();
        } else {
            previewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    initCamera();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the surface texture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });

        }

        capturePresenter.resume();
        // Dismisses the loading dialog that handleDecodeResult leaves open.
        if (LoadingDialog.isLoadingVisible()) {
            LoadingDialog.dismissLoading();
        }

    }



    /**
     * @param result 识别结果
     */
    @SuppressLint("CheckResult")
    public void handleDecodeResult(Result result) {
        //stop scan and decode
        capturePresenter.stopScanning();
        // Beeps at 0.05 volume; vibration starts only from the sound's load callback.
        soundPlayer.play(R.raw.beep, 0.05F, new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                soundEffect.vibrate();
            }
        });

        // restart the preview after three seconds
        Observable.timer(3L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong)  throws Exception {
                        // Reads captureHandler when the timer fires, not when it was scheduled, so
                        // a scan paused in the meantime sends nothing; message 6 restarts preview,
                        // which only acts while the handler's state is SUCCESS, as set by a
                        // decode.
                        Handler handler = captureHandler;
                        if (handler != null) {
                            Message.obtain(handler, 6, null)
                                    .sendToTarget();
                        }

                    }
                });
        // A cancelable loading dialog covers the screen while DecodeResultHelper processes the
        // decoded text.
        LoadingDialog.showCancelable(this);
        DecodeResultHelper.handleResult(result.getText());
    }

    public Handler getCaptureHandler() {
        // May be null while paused or before the camera has opened.
        return captureHandler;
    }


    public void updateFlashIcon(int flash) {
        // 8 is the flash-on message from CaptureActivityHandler: the lit icon is shown and the
        // label offers turning it off; any other value shows the off state.
        if (flash == 8) {
            flashLightIcon.setImageResource(R.drawable.qrcode_ic_light_on);
            flashLightText.setText(ResourceUtils.getString(activity, R.string.qrcode_light_off));
        } else {
            flashLightIcon.setImageResource(R.drawable.qrcode_ic_light_off);
            flashLightText.setText(ResourceUtils.getString(activity, R.string.qrcode_light_on));
        }
    }
}
