/*
 * Scales an image paster to a fixed width and places it near the top-left of the displayed video.
 * It turns that placement into writer and media parameters, then rotates and scales the source
 * image into the output path. convert builds the video parameters from probed MediaInfo, and
 * processRawParams builds them from a raw width, height and rotation. Both then run processImage.
 * processImage returns 0 and records outputPath on success; otherwise it notifies the listener and
 * returns the code derived from 801.
 */
package com.syralia.ffmpeg.paster;

import android.util.Log;

import com.syralia.ffmpeg.FfmpegErrorCode;
import com.syralia.ffmpeg.model.ParamConvertModel;
import com.syralia.ffmpeg.model.UserLayerUiParam;
import com.syralia.ffmpeg.model.VideoFileMediaParam;
import com.syralia.ffmpeg.util.MediaInfoReader;
import com.syralia.ffmpeg.util.MediaInfoReader.MediaInfo;

public class PasterProcessor extends BasePaster {
    private final String TAG = PasterProcessor.class.getSimpleName();

    public PasterProcessor(String name) {
        super(name);
    }

    private int processImage(String outputPath) {
        MediaInfo mediaInfo = MediaInfoReader.getInstance().readMediaInfo(sourcePath);
        sourceWidth = mediaInfo.width;
        sourceHeight = mediaInfo.height;

        // For a rotation of 90 or 270 the width and height are swapped, so the comparison below
        // sees the frame as displayed. For example, 1920x1080 rotated 90 becomes 1080x1920, a
        // portrait frame, which gets a layer width of 270.
        int frameWidth = videoParam.videoWidth;
        int frameHeight = videoParam.videoHeight;
        if (videoParam.videoRotate == 90 || videoParam.videoRotate == 270) {
            frameWidth = videoParam.videoHeight;
            frameHeight = videoParam.videoWidth;
        }
        // Portrait or square frames get a 270-pixel layer; landscape frames get 135.
        int layerWidth = 270;
        if (frameWidth > frameHeight) {
            layerWidth = 135;
        }
        // Keeps the source aspect ratio with integer division: a 400x200 image at width 270 gives
        // 200*270/400 = 135. A zero sourceWidth would throw ArithmeticException here.
        int layerHeight = sourceHeight * layerWidth / sourceWidth;

        int ret = scale(sourcePath, layerWidth, layerHeight, outputPath);
        if (ret != 0) {
            Log.e(TAG, "scaleImage error :" + ret);
            // Both failure paths notify the listener and return the same code, so callers cannot
            // tell which step failed.
            notifyError(FfmpegErrorCode.toErrorCode(801));
            return FfmpegErrorCode.toErrorCode(801);
        }

        userLayerParam = new UserLayerUiParam();
        // A fixed 1080x1920 player acts as the coordinate space for the UI layer values set below.
        userLayerParam.videoPlayerWidth = 1080;
        userLayerParam.videoPlayerHeight = 1920;
        userLayerParam.pasterLayerRotate = 0;

        userLayerParam.pasterLayerWidth = layerWidth;
        userLayerParam.pasterLayerHeight = layerHeight;

        // This runs before the positioning below, which reads videoDisplayWidth and
        // videoDisplayHeight. Its return value is not kept; zoomPer is taken from the second call.
        ParamConvertModel.calculateZoomPer(userLayerParam, videoParam);

        // Place the paster slightly inside the top-left corner of the displayed video
        userLayerParam.videoPlayerPasterLayerX = (userLayerParam.videoPlayerWidth - userLayerParam.videoDisplayWidth) / 2 + 8;
        userLayerParam.videoPlayerPasterLayerY = (userLayerParam.videoPlayerHeight - userLayerParam.videoDisplayHeight) / 2 + 8;
        zoomPer = ParamConvertModel.calculateZoomPer(userLayerParam, videoParam);

        ParamConvertModel.calculaterUserLayerUiParam(userLayerParam);

        // The writerRotate, writerWidth and writerHeight passed to rotateAndScale are read from
        // layerParam after these two calls.
        ParamConvertModel.calculateWriterInfo(userLayerParam, videoParam, layerParam, zoomPer);
        ParamConvertModel.calculateMediaParam(userLayerParam, videoParam, layerParam, zoomPer);

        // Starts again from sourcePath and writes to the same outputPath as the first scale,
        // replacing that result.
        ret = rotateAndScale(sourcePath, layerParam.writerRotate, sourceWidth, sourceHeight, layerParam.writerWidth, layerParam.writerHeight, outputPath);
        if (ret != 0) {
            Log.e(TAG, "rotateAndScale error :" + ret);
            notifyError(FfmpegErrorCode.toErrorCode(801));
            return FfmpegErrorCode.toErrorCode(801);
        }

        // outputPath is recorded only when both native steps returned 0.
        this.outputPath = outputPath;
        return 0;
    }

    @Override
    public int convert(MediaInfo mediaInfo, String outputPath) {
        videoParam = new VideoFileMediaParam(mediaInfo.path);
        videoParam.processAnalysis(mediaInfo);
        return processImage(outputPath);
    }

    /**
     * Only rotations of exactly 90 or 270 make processImage swap the frame dimensions.
     */
    public int processRawParams(int width, int height, int rotation, String output) {
        videoParam = new VideoFileMediaParam();
        videoParam.processAnalysis(width, height, rotation);
        return processImage(output);
    }
}
