package com.syralia.ffmpeg.paster;

import android.util.Log;

import com.syralia.ffmpeg.FfmpegErrorCode;
import com.syralia.ffmpeg.model.ParamConvertModel;
import com.syralia.ffmpeg.model.VideoFileMediaParam;
import com.syralia.ffmpeg.util.MediaInfoReader;

import java.io.File;

public class PngPaster extends BasePaster {
    private final String  logTag2 = PngPaster.class.getSimpleName();

    public PngPaster(File sourceFile) {
        super(sourceFile.getName());
        sourcePath2 = sourceFile.getAbsolutePath();
    }

    @Override
    public int convert(MediaInfoReader.MediaInfo sourceInfo, String outputPath) {
        return convertImage(sourceInfo.width, sourceInfo.height, sourceInfo.rotation, outputPath);
    }

    /**
     * Rotates and scales the PNG to the writer size, then crops it in place at outputPah.
     */
    public int convertImage(int srcWidth, int srcHeight, int srcRotate, String outputPah) {
        startTime = userLayerParam.pasterLayerStartTime;
        endTime = userLayerParam.pasterLayerEndTime;

        mediaParam2 = new VideoFileMediaParam();
        mediaParam2.processAnalysis(srcWidth, srcHeight, srcRotate);

        // The source image's own size, separate from the video size given as arguments.
        MediaInfoReader.MediaInfo mi = MediaInfoReader.getInstance().getMediaInfo(sourcePath2);
        sourceWidth = mi.width;
        sourceHeight = mi.height;

        zoomPer = ParamConvertModel.calculateZoomPer(userLayerParam, mediaParam2);
        ParamConvertModel.calculaterUserLayerUiParam(userLayerParam);
        ParamConvertModel.calculateWriterInfo(userLayerParam, mediaParam2, layerParam2, zoomPer);
        ParamConvertModel.calculateMediaParam(userLayerParam, mediaParam2, layerParam2, zoomPer);

        // Skips layers entirely outside the aligned video frame. That case returns 0 like success
        // but leaves outputPath2 unchanged.
        if (layerParam2.layerX <= mediaParam2.videoAlignWidth &&
                layerParam2.layerY <= mediaParam2.videoAlignHeight &&
                layerParam2.layerX + layerParam2.layerWidth >= 0 &&
                layerParam2.layerY + layerParam2.layerHeight>= 0)
        {
            int ret = rotateAndScale(sourcePath2, layerParam2.writerRotate, sourceWidth, sourceHeight, layerParam2.writerWidth, layerParam2.writerHeight, outputPah);
            if (ret != 0) {
                Log.e(logTag2, "rotateAndScale error :" + ret);
                notifyError2(FfmpegErrorCode.toErrorCode(802));
                return FfmpegErrorCode.toErrorCode(802);
            }
            // Crop alignment runs only after rotateAndScale, since the crop is applied to its
            // output.
            mediaParam2.caculateVideoCropAlignSize(cropAlignEnabled);
            ParamConvertModel.fixCropAlignXY(mediaParam2, layerParam2);
            ParamConvertModel.calculateCropMediaParam(mediaParam2.videoCropAlignWidth, mediaParam2.videoCropAlignHeight, layerParam2);
            // No crop pass when the crop already equals the written size.
            if (layerParam2.cropWidth != layerParam2.writerWidth || layerParam2.cropHeight != layerParam2.writerHeight) {
                ret = cropVideo(outputPah, layerParam2.cropWidth, layerParam2.cropHeight, layerParam2.cropX, layerParam2.cropY, outputPah);
                if (ret != 0) {
                    Log.e(logTag2, "rotateAndScale error :" + ret);
                    notifyError2(FfmpegErrorCode.toErrorCode(802));
                    return FfmpegErrorCode.toErrorCode(802);
                }
            }
            this.outputPath2 = outputPah;
            return 0;
        } else {
            Log.w(logTag2, "LTPngPaster: 超出范围");
            return 0;
        }
    }
}
