/*
 * Shows content on a TextureView and fits it to a target aspect ratio by applying a scale matrix
 * through setTransform, pivoting on the view centre. Each setter reads the current view width and
 * height, so it should run after layout; zero sizes give zero, Infinity or NaN scales.
 * setAspectRatio and setAspectRatioForSmall stretch only the x axis, while setPreviewAspectRatio
 * and setVideoAspectRatio shrink one axis to fit.
 */
package com.syralia.cca.comp.media.video.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Non-opaque, so areas left uncovered after scaling show what lies behind the view.
        setOpaque(false);

    }

    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;

        // Width the content would need at full view height. For 16:9 in a 1080x1920 view this is
        // 1.778 x 1920 = 3413, so the scale is about 3.16 along x, with y left at 1.
        float wFrameSize = (float) width / (float) height;
        wFrameSize = wFrameSize * getHeight();

        float scale = 1.0f;
        if (wFrameSize > getWidth()) {
            scale = wFrameSize / getWidth();
        } else {
            scale = wFrameSize / getWidth();
        }
        Matrix mat = new Matrix();
        //第一个参数x轴上缩放的比例，第二个参数y轴上缩放的比例，第三四个参数是缩放所依据的中心
        mat.postScale(scale, 1f, getWidth() / 2, getHeight() / 2);

        setTransform(mat);

    }

    public void setAspectRatioForSmall(int videoWidth, int videoHeight) {

        // Swaps so the ratio is always short side over long side. 1920x1080 becomes 1080x1920,
        // giving 0.5625, and in a 1080x1920 view 0.5625 x 1920 / 1080 = 1.0.
        if (videoWidth > videoHeight) {
            int temp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = temp;
        }
        float wFrameSize = (float) videoWidth / (float) videoHeight;
        wFrameSize = (wFrameSize * getHeight()) / getWidth();
        float scale = wFrameSize;

        Matrix mat = new Matrix();
        //第一个参数x轴上缩放的比例，第二个参数y轴上缩放的比例，第三四个参数是缩放所依据的中心
        mat.postScale(scale, 1f, getWidth() / 2, getHeight() / 2);

        setTransform(mat);

    }

    public void setPreviewAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;

        // Height the content would take at full view width; if that exceeds the view height, x is
        // shrunk, otherwise y. In a 1080x1920 view, 16:9 gives 607.5 and scaleY 0.316; in a
        // 1080x1080 view, 9:16 gives 1920 and scaleX 0.5625.
        float wFrameSize = getWidth() / ((float) width / (float) height);

        float scaleX = 1.0f;
        float scaleY = 1.0f;

        if (wFrameSize > getHeight()) {
            scaleX = getHeight() / wFrameSize;
        } else {
            scaleY = wFrameSize / getHeight();
        }

        Matrix mat = new Matrix();
        //第一个参数x轴上缩放的比例，第二个参数y轴上缩放的比例，第三四个参数是缩放所依据的中心
        mat.postScale(scaleX, scaleY, getWidth() / 2, getHeight() / 2);

        setTransform(mat);

    }

    /**
     * Same fitting calculation as setPreviewAspectRatio.
     */
    public void setVideoAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;

        float wFrameSize = getWidth() / ((float) width / (float) height);

        float scaleX = 1.0f;
        float scaleY = 1.0f;

        if (wFrameSize > getHeight()) {
            scaleX = getHeight() / wFrameSize;
        } else {
            scaleY = wFrameSize / getHeight();
        }

        Matrix mat = new Matrix();
        //第一个参数x轴上缩放的比例，第二个参数y轴上缩放的比例，第三四个参数是缩放所依据的中心
        mat.postScale(scaleX, scaleY, getWidth() / 2, getHeight() / 2);

        setTransform(mat);

    }
}
