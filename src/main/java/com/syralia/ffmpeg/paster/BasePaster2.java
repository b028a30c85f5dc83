/*
 * Abstract base that holds one paster layer's shared state: its name, enabled flag, source path,
 * video parameters, output path, UI layer parameters and a media-parameter object built in the
 * constructor. The layer geometry getters read that object. Subclasses fill these fields while
 * processing. They report failures through notifyError, which passes an int code to the listener
 * installed by setErrorListener. Each subclass supplies its own getFileType.
 */
package com.syralia.ffmpeg.paster;

import com.syralia.ffmpeg.model.LTFFmpegMediaParam;
import com.syralia.ffmpeg.model.UserLayerUiParam;
import com.syralia.ffmpeg.model.VideoFileMediaParam;

public abstract class BasePaster2 {

    public String name = "default";
    public boolean enabled = true;

    float scaleX;
    float scaleY;

    String sourcePath;
    VideoFileMediaParam videoParam;

    String outputPath;
    public UserLayerUiParam layerParam;

    /**
     * Built in the constructor, so the layer getters can read it as soon as an instance exists.
     */
    LTFFmpegMediaParam mediaParam;

    /**
     * Stays 0 until setLayerIndex is called.
     */
    private int layerIndex;

    private ErrorListener errorListener;

    /**
     * The constructor is package-private, so only classes in this package can subclass it.
     */
    BasePaster2(String name) {
        this.name = name;
        this.mediaParam = new LTFFmpegMediaParam();
    }

    public int getLayerHeight() {
        return mediaParam.layerHeight;
    }

    public int getLayerWidth() {
        return mediaParam.layerWidth;
    }

    public int getLayerX() {
        return mediaParam.layerX;
    }

    public int getLayerY() {
        return mediaParam.layerY;
    }

    /**
     * scaleX holds the layer's start time and scaleY its end time, not a scale; the layer geometry
     * getters above read mediaParam.
     */
    public String getOutputPath() {
        return outputPath;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public float getEndTime() {
        return scaleY;
    }

    public float getStartTime() {
        return scaleX;
    }

    /**
     * Does nothing when no listener has been set, so an error is only reported if setErrorListener
     * ran first.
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
