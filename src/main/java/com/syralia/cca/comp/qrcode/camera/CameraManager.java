package com.syralia.cca.comp.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.TextureView;

import com.syralia.cca.comp.qrcode.bean.ZxingConfig;

import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera of the scan screen: opens it onto the preview TextureView, runs the
 * preview, hands single preview frames (NV21) to the decode thread and switches the torch.
 */
public final class CameraManager {

    private final Context context;
    private Camera camera;
    private final Point previewSize = new Point();
    private boolean previewing;
    private boolean torchOn;

    /**
     * The config only styles the viewfinder; the camera itself needs none of it.
     */
    public CameraManager(Context context, ZxingConfig config) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(TextureView textureView) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No back-facing camera");
            }
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes(),
                Math.max(textureView.getWidth(), textureView.getHeight()));
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        Camera.Size actual = camera.getParameters().getPreviewSize();
        previewSize.set(actual.width, actual.height);
        // The sensor is landscape; the scan screen is portrait.
        camera.setDisplayOrientation(90);
        camera.setPreviewTexture(textureView.getSurfaceTexture());
    }

    /**
     * The supported size closest to the longer side of the preview view.
     */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes, int viewLongSide) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs(size.width - viewLongSide) < Math.abs(best.width - viewLongSide)) {
                best = size;
            }
        }
        return best;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void close() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        torchOn = false;
    }

    /**
     * The next preview frame goes to the handler as message `what`, with the frame width in arg1,
     * its height in arg2 and the NV21 bytes in obj.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback((data, cam) -> {
                if (handler != null) {
                    handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
                }
            });
        }
    }

    /**
     * Switches the torch and tells the handler the new state: message 8 for on, 9 for off.
     */
    public synchronized void toggleFlash(Handler handler) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        torchOn = !torchOn;
        parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        if (handler != null) {
            handler.sendEmptyMessage(torchOn ? 8 : 9);
        }
    }

    /**
     * The square the user aims at: centred, 5/8 of the shorter screen side.
     */
    public Rect getFramingRect() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
        int left = (metrics.widthPixels - side) / 2;
        int top = (metrics.heightPixels - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
