package com.syralia.ffmpeg.paster;

import com.syralia.ffmpeg.model.LTFFmpegMediaParam;
import com.syralia.ffmpeg.model.UserLayerUiParam;
import com.syralia.ffmpeg.model.VideoFileMediaParam;

/**
 * mediaParam is created in the constructor, so subclasses never see it as null.
 */
public abstract class BasePaster2 {

    public String name = "default";
    public boolean enabled = true;

    float scaleX;
    float scaleY;

    String sourcePath;
    VideoFileMediaParam videoParam;

    String outputPath;
    public UserLayerUiParam layerParam;

    LTFFmpegMediaParam mediaParam;

    private int layerIndex;

    private ErrorListener errorListener;

    /**
     * The constructor is package-private, so subclasses must live in this package.
     */
    BasePaster2(String name) {
        this.name = name;
        this.mediaParam = new LTFFmpegMediaParam();
    }

    public int getLayerHeight2() {
        return mediaParam.layerHeight;
    }

    public int getLayerWidth2() {
        return mediaParam.layerWidth;
    }

    public int getLayerX2() {
        return mediaParam.layerX;
    }

    public int getLayerY2() {
        return mediaParam.layerY;
    }

    /**
     * These getters return outputPath, layerIndex, scaleY and scaleX respectively, not layer
     * geometry. The *2 variants read mediaParam.
     */
    public String getLayerHeight() {
        return outputPath;
    }

    public int getLayerWidth() {
        return layerIndex;
    }

    public float getLayerX() {
        return scaleY;
    }

    public float getLayerY() {
        return scaleX;
    }

    /**
     * If no listener is set, the error is dropped.
     */
    void notifyError(int error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setLayerIndex(int index) {
        this.layerIndex = index;
    }

    public abstract int getFileType(String filePath);

    public interface ErrorListener {
        void onError(int error);
    }

}
