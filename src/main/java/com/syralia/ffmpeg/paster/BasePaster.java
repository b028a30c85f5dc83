/*
 * Base for layer converters that turn a source image into an output file by running ffmpeg command
 * strings through FFmpegExecutor. Subclasses implement convert and use the rotate, scale,
 * rotateAndScale and cropVideo helpers; each helper returns 0 on success, and otherwise maps the
 * failure to FfmpegErrorCode.toErrorCode(802) and hands it to notifyError. Computed geometry lives
 * in layerParam and is read by the layer getters, while videoParam, startTime, endTime and
 * outputPath are filled in by a subclass conversion. The caller sets userLayerParam, and
 * optionally the listener and layer index, before converting.
 */
package com.syralia.ffmpeg.paster;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.File;

import com.syralia.ffmpeg.FfmpegErrorCode;
import com.syralia.ffmpeg.libnative.VideoConvertNative;
import com.syralia.ffmpeg.model.LTFFmpegMediaParam;
import com.syralia.ffmpeg.model.UserLayerUiParam;
import com.syralia.ffmpeg.model.VideoFileMediaParam;
import com.syralia.ffmpeg.q.FFmpegExecutor;
import com.syralia.ffmpeg.util.MediaInfoReader;

abstract public class BasePaster {
    private final String logTag = BasePaster.class.getSimpleName();
    /**
     * Stays null until a subclass conversion completes.
     */
    String outputPath; //本地文件 编码之前的路径
    public String sourcePath; //本地文件 编码之前的路径
    private int layerIndex;

    public String fileName = "default.png";
    public boolean cropAlignEnabled = true; // align the crop size for the encoder

    public UserLayerUiParam userLayerParam; //UI界面上贴图设置的UserLayerParam数据
    VideoFileMediaParam videoParam;
    LTFFmpegMediaParam layerParam;

    int sourceWidth;
    int sourceHeight;
    float zoomPer;
    float startTime;
    float endTime;

    ErrorListener errorListener;

    /**
     * Replaces the extension with .png, so "clip.gif" gives "clip.png"; a null name gives
     * "null.png" through string concatenation.
     */
    BasePaster(String sourceName){
        fileName = stripExtension(sourceName) + ".png";
        layerParam = new LTFFmpegMediaParam();
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @SuppressLint("DefaultLocale")
    int cropVideo(String sourceVideo, int width, int height, int cropX, int cropY, String output) {
        String cmd_str;
        cmd_str = String.format("-y -i %s -vf crop=%d:%d:%d:%d %s", sourceVideo, width, height, cropX, cropY, output);
        int ret = FFmpegExecutor.execute(cmd_str);
        if (ret != 0) {
            Log.e(logTag, "Scale error :" + ret);
            ret = FfmpegErrorCode.toErrorCode(802);
            notifyError(ret);
        }
        return ret;
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    public int getLayerHeight() {
        return layerParam.layerHeight;
    }

    public int getLayerWidth() {
        return layerParam.layerWidth;
    }

    public int getLayerX() {
        return layerParam.layerX;
    }

    public int getLayerY() {
        return layerParam.layerY;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public int getLayerIndex() {
        return layerIndex;
    }


    public float getEndTime() {
        return endTime;
    }

    public float getStartTime() {
        return startTime;
    }

    /**
     * Cuts at the last dot: "a.b.png" gives "a.b" and ".png" gives "", while a name with no dot,
     * an empty string or null comes back unchanged.
     */
    private String stripExtension (String str) {
        // Handle null case specially.
        if (str != null && str.length() > 0) {
            // Get position of last '.'.
            int pos = str.lastIndexOf('.');
            // If there wasn't any '.' just return the string as is.
            if (pos > -1 && pos < str.length()) {
                // 注意这个String.substring(startIndex,endIndex)
                // 包含startIndex而不包含endIndex的。
                return str.substring(0, pos);
            } else {
                return str;
            }
        }
        return str;
    }

    /**
     * Returns the text after the last dot, so "a.png" gives "png"; a trailing dot as in "a.", no
     * dot, an empty string or null return the input itself.
     */
    private String getExtension(String str) {
        // Handle null case specially.
        String ret = str;
        if (str != null && str.length() > 0) {
            // Get position of last '.'.
            int pos = str.lastIndexOf('.');
            // If there wasn't any '.' just return the string as is.
            if (pos > -1 && pos < str.length() - 1) {
                // 注意这个String.substring(startIndex,endIndex)
                // 包含startIndex而不包含endIndex的。
                ret = str.substring(pos + 1);
            } else {
                return str;
            }
        }
        return ret;
    }

    public abstract int convert(MediaInfoReader.MediaInfo mediaInfo, String output);

    @SuppressLint("DefaultLocale")
    int rotateAndScale(String sourceVideo, int rotate, int srcWidth, int srcHeight, int lastWidth, int lastHeight, String output) {
        String cmd_str;
        int ret;
        int newWidth, newHeight;
        newWidth = (int) VideoConvertNative.ltGetRotatedW(srcWidth, srcHeight, rotate);
        newHeight = (int) VideoConvertNative.ltGetRotatedH(srcWidth, srcHeight, rotate);
        boolean needsScale = newWidth != lastWidth || newHeight != lastHeight;

        // When a scale follows, rotate into a separate file so ffmpeg never reads and writes
        // the same path.
        String rotatedPath = output;
        if (needsScale) {
            int slash = output.lastIndexOf('/');
            rotatedPath = output.substring(0, slash + 1) + "rot_" + output.substring(slash + 1);
        }
        ret = rotate(sourceVideo, rotate, srcWidth, srcHeight, rotatedPath);
        // A negative rotate result ends here; rotate has already notified the listener.
        if (ret < 0) {
            return ret;
        }
        if (needsScale) {
            cmd_str = String.format("-y -i %s -s %dx%d %s", rotatedPath, lastWidth, lastHeight, output);
            ret = FFmpegExecutor.execute(cmd_str);
            // The temporary rotated file is removed whether or not the scale succeeded.
            new File(rotatedPath).delete();
            if (ret != 0) {
                Log.e(logTag, "Scale error :" + ret);
                ret = FfmpegErrorCode.toErrorCode(802);
                notifyError(ret);
            }
        }

        return ret;
    }

    @SuppressLint("DefaultLocale")
    int rotate(String sourceVideo, int degree, int srcWidth, int srcHeight, String output) {
        int newWidth;
        int newHeight;
        String cmd_str;
        newWidth = (int) VideoConvertNative.ltGetRotatedW(srcWidth, srcHeight, degree);
        newHeight = (int) VideoConvertNative.ltGetRotatedH(srcWidth, srcHeight, degree);
        cmd_str = String.format("-y -i %s -vf [0:v]format=rgba,rotate=PI/180*%d:c=0x00000000:ow=%d:oh=%d %s", sourceVideo, degree, newWidth, newHeight, output);
        int ret = FFmpegExecutor.execute(cmd_str);
        if (ret != 0) {
            Log.e(logTag, "rotate error :" + ret);
            ret = FfmpegErrorCode.toErrorCode(802);
            notifyError(ret);
        }
        return ret;
    }

    @SuppressLint("DefaultLocale")
    int scale(String sourceVideo, int lastWidth, int lastHeight, String output) {
        String cmd_str;
        int ret;
        cmd_str = String.format("-y -i %s -s %dx%d %s", sourceVideo, lastWidth, lastHeight, output);
        ret = FFmpegExecutor.execute(cmd_str);
        if (ret != 0) {
            Log.e(logTag, "Scale error :" + ret);
            ret = FfmpegErrorCode.toErrorCode(802);
            notifyError(ret);
        }
        return ret;
    }

    /**
     * Does nothing without a listener, so callers still rely on the returned code.
     */
    public void notifyError( int error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    public interface ErrorListener {
        void onError(int error);
    }
}
