/*
 * Converts a PNG layer in ffmpeg steps. It takes the layer's times from userLayerParam, analyses
 * the target video from the given size and rotation, reads the PNG's own size, and derives zoom,
 * writer and media geometry. A layer that reaches the aligned frame is rotated and scaled to the
 * writer size, then cropped in place when the crop size differs. userLayerParam must be set before
 * convert.
 */
package com.syralia.ffmpeg.paster;

import android.util.Log;

import com.syralia.ffmpeg.FfmpegErrorCode;
import com.syralia.ffmpeg.model.ParamConvertModel;
import com.syralia.ffmpeg.model.VideoFileMediaParam;
import com.syralia.ffmpeg.util.MediaInfoReader;

import java.io.File;

public class PngPaster extends BasePaster {
    private final String  logTag = PngPaster.class.getSimpleName();

    public PngPaster(File sourceFile) {
        super(sourceFile.getName());
        sourcePath = sourceFile.getAbsolutePath();
    }

    @Override
    public int convert(MediaInfoReader.MediaInfo sourceInfo, String outputPath) {
        // The MediaInfo describes the target video; the PNG's own size is read separately from
        // sourcePath.
        return convertImage(sourceInfo.width, sourceInfo.height, sourceInfo.rotation, outputPath);
    }

    /**
     * Rotates and scales the PNG to the writer size, then crops it in place at outputPath.
     */
    public int convertImage(int srcWidth, int srcHeight, int srcRotate, String outputPath) {
        startTime = userLayerParam.pasterLayerStartTime;
        endTime = userLayerParam.pasterLayerEndTime;

        videoParam = new VideoFileMediaParam();
        videoParam.processAnalysis(srcWidth, srcHeight, srcRotate);

        // The PNG size comes from the file itself, apart from the video size above.
        MediaInfoReader.MediaInfo mi = MediaInfoReader.getInstance().getMediaInfo(sourcePath);
        sourceWidth = mi.width;
        sourceHeight = mi.height;

        zoomPer = ParamConvertModel.calculateZoomPer(userLayerParam, videoParam);
        ParamConvertModel.calculaterUserLayerUiParam(userLayerParam);
        ParamConvertModel.calculateWriterInfo(userLayerParam, videoParam, layerParam, zoomPer);
        ParamConvertModel.calculateMediaParam(userLayerParam, videoParam, layerParam, zoomPer);

        // Skips layers entirely outside the aligned video frame. That case returns 0 like success
        // but leaves outputPath unchanged.
        if (layerParam.layerX <= videoParam.videoAlignWidth &&
                layerParam.layerY <= videoParam.videoAlignHeight &&
                layerParam.layerX + layerParam.layerWidth >= 0 &&
                layerParam.layerY + layerParam.layerHeight>= 0)
        {
            int ret = rotateAndScale(sourcePath, layerParam.writerRotate, sourceWidth, sourceHeight, layerParam.writerWidth, layerParam.writerHeight, outputPath);
            // Any nonzero result becomes the 802 code; the listener is notified here as well as
            // inside the helper.
            if (ret != 0) {
                Log.e(logTag, "rotateAndScale error :" + ret);
                notifyError(FfmpegErrorCode.toErrorCode(802));
                return FfmpegErrorCode.toErrorCode(802);
            }
            // Crop sizing runs after scaling; cropAlignEnabled decides whether the extra encoder
            // alignment step runs.
            videoParam.caculateVideoCropAlignSize(cropAlignEnabled);
            ParamConvertModel.fixCropAlignXY(videoParam, layerParam);
            ParamConvertModel.calculateCropMediaParam(videoParam.videoCropAlignWidth, videoParam.videoCropAlignHeight, layerParam);
            // Crops only when the crop size differs from the writer size; e.g. a writer size of
            // 300x200 with a crop of 300x200 skips this step.
            if (layerParam.cropWidth != layerParam.writerWidth || layerParam.cropHeight != layerParam.writerHeight) {
                ret = cropVideo(outputPath, layerParam.cropWidth, layerParam.cropHeight, layerParam.cropX, layerParam.cropY, outputPath);
                if (ret != 0) {
                    Log.e(logTag, "rotateAndScale error :" + ret);
                    notifyError(FfmpegErrorCode.toErrorCode(802));
                    return FfmpegErrorCode.toErrorCode(802);
                }
            }
            // outputPath is recorded only after every step succeeds.
            this.outputPath = outputPath;
            return 0;
        } else {
            Log.w(logTag, "LTPngPaster: 超出范围");
            return 0;
        }
    }
}
