package com.syralia.ffmpeg;

import android.graphics.Bitmap;

import com.syralia.ffmpeg.model.MediaCodecEncode;
import com.syralia.ffmpeg.util.MediaInfoReader;

/**
 * Renders the paster overlays into one reused ARGB bitmap for previews.
 */
public class LTPasterPreviewer {
    private Bitmap bitmap;
    private int height;
    private LTPasterManager pasterManager;
    private MediaInfoReader.MediaInfo previewParams;
    private long nativePtr = 0;
    private final String TAG = LTPasterPreviewer.class.getSimpleName();
    private int width;

    public native long ltPasterPreviewPtrCreate(long pasterManagerPtr);

    public native void ltPasterPreviewPtrDestroy(long ptr);

    public native void ltPasterPreviewResult(long ptr, Bitmap bitmap, long pts);

    public LTPasterPreviewer(LTPasterManager pasterManager, int width, int height, int rotate) {
        this.pasterManager = pasterManager;
        this.width = width;
        this.height = height;
        // Allocated once. renderFrame() overwrites and returns this same bitmap, so a caller must copy any
        // frame it keeps.
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.previewParams = MediaInfoReader.getInstance().create(this.width, height);
        this.previewParams.rotate = rotate;
        // The preview handle is built on the manager's handle, so the manager must stay alive
        // until release() runs.
        this.nativePtr = ltPasterPreviewPtrCreate(pasterManager.nativePtr);
    }

    /**
     * The preview handle is destroyed before the manager's handle it was built on.
     */
    public void release() {
        ltPasterPreviewPtrDestroy(this.nativePtr);
        this.nativePtr = 0L;
        this.pasterManager.release();
    }

    public Bitmap renderFrame(long ptsUs) {
        ltPasterPreviewResult(this.nativePtr, this.bitmap, ptsUs);
        return this.bitmap;
    }

    /**
     * Prepares the paster files with crop alignment off, then pushes them to native config. Any
     * negative result from applyToPreview() becomes error code 800. Call this before renderFrame().
     */
    public int prepare() {
        int colorFormat = MediaCodecEncode.getSuitableColorFormat();
        this.pasterManager.setColorFormat(colorFormat);
        int ret = this.pasterManager.applyToPreview(this.previewParams, false);
        if (ret < 0) {
            return FfmpegErrorCode.toErrorCode(800);
        }
        this.pasterManager.rebuildNativeConfig();
        return 0;
    }
}
