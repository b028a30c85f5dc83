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

    /**
     * Returns 0 on success. On either native failure it notifies and then returns the code mapped
     * from 801.
     */
    private int processImage(String outputPath) {
        MediaInfo mediaInfo = MediaInfoReader.getInstance().readMediaInfo(sourcePath2);
        sourceWidth = mediaInfo.width;
        sourceHeight = mediaInfo.height;

        int frameWidth = mediaParam2.videoWidth;
        int frameHeight = mediaParam2.videoHeight;
        if (mediaParam2.videoRotate == 90 || mediaParam2.videoRotate == 270) {
            frameWidth = mediaParam2.videoHeight;
            frameHeight = mediaParam2.videoWidth;
        }
        // The layer is 270 wide for portrait or square frames and 135 wide for landscape ones. Its
        // height keeps the source aspect, so a 600x400 image at width 270 gets a height of 180. A
        // source width of 0 throws ArithmeticException.
        int layerWidth = 270;
        if (frameWidth > frameHeight) {
            layerWidth = 135;
        }
        int layerHeight = sourceHeight * layerWidth / sourceWidth;

        int ret = scale(sourcePath2, layerWidth, layerHeight, outputPath);
        if (ret != 0) {
            Log.e(TAG, "scaleImage error :" + ret);
            notifyError2(FfmpegErrorCode.toErrorCode(801));
            return FfmpegErrorCode.toErrorCode(801);
        }

        userLayerParam = new UserLayerUiParam();
        // Placement is computed against a fixed 1080x1920 player.
        userLayerParam.videoPlayerWidth = 1080;
        userLayerParam.videoPlayerHeight = 1920;
        userLayerParam.pasterLayerRotate = 0;

        userLayerParam.pasterLayerWidth = layerWidth;
        userLayerParam.pasterLayerHeight = layerHeight;

        // This call runs before the offsets below read videoDisplayWidth and videoDisplayHeight.
        // Its result is discarded, and the call is repeated afterwards.
        ParamConvertModel.calculateZoomPer(userLayerParam, mediaParam2);

        // Place the paster slightly inside the top-left corner of the displayed video
        userLayerParam.videoPlayerPasterLayerX = (userLayerParam.videoPlayerWidth - userLayerParam.videoDisplayWidth) / 2 + 8;
        // For a displayed area of 1080x608: X = 0+8 = 8 and Y = (1920-608)/2+8 = 664.
        userLayerParam.videoPlayerPasterLayerY = (userLayerParam.videoPlayerHeight - userLayerParam.videoDisplayHeight) / 2 + 8;
        zoomPer = ParamConvertModel.calculateZoomPer(userLayerParam, mediaParam2);

        ParamConvertModel.calculaterUserLayerUiParam(userLayerParam);

        ParamConvertModel.calculateWriterInfo(userLayerParam, mediaParam2, layerParam2, zoomPer);
        ParamConvertModel.calculateMediaParam(userLayerParam, mediaParam2, layerParam2, zoomPer);

        ret = rotateAndScale(sourcePath2, layerParam2.writerRotate, sourceWidth, sourceHeight, layerParam2.writerWidth, layerParam2.writerHeight, outputPath);
        if (ret != 0) {
            Log.e(TAG, "rotateAndScale error :" + ret);
            notifyError2(FfmpegErrorCode.toErrorCode(801));
            return FfmpegErrorCode.toErrorCode(801);
        }

        this.outputPath2 = outputPath;
        return 0;
    }

    @Override
    public int convert(MediaInfo mediaInfo, String outputPath) {
        mediaParam2 = new VideoFileMediaParam(mediaInfo.path);
        mediaParam2.processAnalysis(mediaInfo);
        return processImage(outputPath);
    }

    /**
     * Same as convert, but uses the given width, height and rotation instead of probing a file.
     */
    public int processRawParams(int width, int height, int rotation, String output) {
        mediaParam2 = new VideoFileMediaParam();
        mediaParam2.processAnalysis(width, height, rotation);
        return processImage(output);
    }
}
