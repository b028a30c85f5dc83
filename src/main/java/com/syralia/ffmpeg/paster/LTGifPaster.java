/*
 * Converts a GIF layer with native decoder calls instead of ffmpeg commands. Each conversion
 * analyses the target video from the MediaInfo and derives zoom, writer and media geometry through
 * ParamConvertModel. It skips a layer that lies wholly outside the aligned frame; otherwise it
 * computes the crop-aligned size, sets the crop on the decoder and decodes with rotation, mirror,
 * writer size and quality into outputPath. convertGif uses the decoderHandle field with the
 * VideoConvertNative calls, while convertGifWithDecoder takes a handle and uses this class's own
 * native methods. Both return the native result on success, an 803 error code on failure, and 0
 * when out of range.
 */
package com.syralia.ffmpeg.paster;

import android.util.Log;

import com.syralia.ffmpeg.FfmpegErrorCode;
import com.syralia.ffmpeg.libnative.VideoConvertNative;
import com.syralia.ffmpeg.model.ParamConvertModel;
import com.syralia.ffmpeg.model.VideoFileMediaParam;
import com.syralia.ffmpeg.util.MediaInfoReader;

import java.io.File;

public class LTGifPaster extends BasePaster2 {
    private final String  logTag = LTGifPaster.class.getSimpleName();
    /**
     * Passed in the argument that this class's native declaration names pixelFormat.
     */
    public int quality;
    float zoomPer;
    /**
     * Must be set before convertGif; convertGifWithDecoder ignores it.
     */
    public long decoderHandle;

    public LTGifPaster(File source) {
        super(source.getName());
        sourcePath = source.getAbsolutePath();
    }

    public int convertGif(MediaInfoReader.MediaInfo mediaInfo, String outputPath) {
        scaleX = layerParam.pasterLayerStartTime;
        scaleY = layerParam.pasterLayerEndTime;

        // 分析视频
        videoParam = new VideoFileMediaParam(mediaInfo.path);
        // Sets videoAlignWidth and videoAlignHeight, which the range test below compares against.
        videoParam.processAnalysis(mediaInfo);

        // 计算ffmpeg参数
        zoomPer = ParamConvertModel.calculateZoomPer(layerParam, videoParam);
        ParamConvertModel.calculaterUserLayerUiParam(layerParam);
        ParamConvertModel.calculateWriterInfo(layerParam, videoParam, mediaParam, zoomPer); //计算Writer的输出分辨率
        ParamConvertModel.calculateMediaParam(layerParam, videoParam, mediaParam, zoomPer);

        // Keeps any layer that overlaps or touches the aligned frame: with an aligned width of
        // 1280, layerX 1280 passes, while layerX -50 with width 40 ends at -10 and is skipped.
        if (mediaParam.layerX <= videoParam.videoAlignWidth &&
                mediaParam.layerY <= videoParam.videoAlignHeight &&
                mediaParam.layerX + mediaParam.layerWidth >= 0 &&
                mediaParam.layerY + mediaParam.layerHeight>= 0  )
        {
            videoParam.caculateVideoCropAlignSize(enabled);
            ParamConvertModel.fixCropAlignXY(videoParam, mediaParam);
            ParamConvertModel.calculateCropMediaParam(videoParam.videoCropAlignWidth, videoParam.videoCropAlignHeight, mediaParam);

            VideoConvertNative.ltGifDecoderHelperInitCrop(decoderHandle, mediaParam.cropX, mediaParam.cropY, mediaParam.cropWidth, mediaParam.cropHeight);
            int res = VideoConvertNative.ltGifDecoderHelper(decoderHandle, sourcePath, mediaParam.writerRotate, layerParam.hFlip, mediaParam.writerWidth, mediaParam.writerHeight, quality,  outputPath);
            // Only a negative native result counts as failure; zero or positive values are
            // returned as they are.
            if (res < 0) {
                Log.e(logTag, "processConvert: LTGifPaster :" + res);
                int errorCode = FfmpegErrorCode.toErrorCode(803);
                notifyError(errorCode);
                return errorCode;
            } else {
                Log.d(logTag, "processConvert: LTGifPaster decode success :" + this.outputPath);
                this.outputPath = outputPath;
                return res;
            }
        } else {
            Log.w(logTag, "LTGifPaster: 超出范围");
            // Returns 0 like success, but leaves outputPath unchanged and calls no native code.
            return 0;
        }
    }

    /**
     * Same steps as convertGif, but with the caller's decoder handle and the instance native
     * methods.
     */
    public int convertGifWithDecoder(MediaInfoReader.MediaInfo mediaInfo, String outputPath, long gifDecoder) {
        scaleX = layerParam.pasterLayerStartTime;
        scaleY = layerParam.pasterLayerEndTime;

        // 分析视频
        videoParam = new VideoFileMediaParam(mediaInfo.path);
        videoParam.processAnalysis(mediaInfo);

        // 计算ffmpeg参数
        zoomPer = ParamConvertModel.calculateZoomPer(layerParam, videoParam);
        ParamConvertModel.calculaterUserLayerUiParam(layerParam);
        ParamConvertModel.calculateWriterInfo(layerParam, videoParam, mediaParam, zoomPer); //计算Writer的输出分辨率
        ParamConvertModel.calculateMediaParam(layerParam, videoParam, mediaParam, zoomPer);

        if (mediaParam.layerX <= videoParam.videoAlignWidth &&
                mediaParam.layerY <= videoParam.videoAlignHeight &&
                mediaParam.layerX + mediaParam.layerWidth >= 0 &&
                mediaParam.layerY + mediaParam.layerHeight>= 0  )
        {
            videoParam.caculateVideoCropAlignSize(enabled);
            ParamConvertModel.fixCropAlignXY(videoParam, mediaParam);
            ParamConvertModel.calculateCropMediaParam(videoParam.videoCropAlignWidth, videoParam.videoCropAlignHeight, mediaParam);

            ltGifDecoderHelperInitCrop(gifDecoder, mediaParam.cropX, mediaParam.cropY, mediaParam.cropWidth, mediaParam.cropHeight);
            int res = ltGifDecoderHelper(gifDecoder, sourcePath, mediaParam.writerRotate, layerParam.hFlip, mediaParam.writerWidth, mediaParam.writerHeight, quality,  outputPath);
            if (res < 0) {
                Log.e(logTag, "processConvert: LTGifPaster :" + res);

                int errorCode = FfmpegErrorCode.toErrorCode(803);
                notifyError(errorCode);
                return errorCode;
            } else {
                Log.d(logTag, "processConvert: LTGifPaster decode success :" + this.outputPath);
                this.outputPath = outputPath;
                return res;
            }
        } else {
            Log.w(logTag, "LTGifPaster: 超出范围");
            return 0;
        }
    }

    @Override
    public int getFileType(String source) {
        return -1;
    }

    /**
     * Native methods registered for this class; both take the decoder handle passed to
     * convertGifWithDecoder.
     */
    public native void ltGifDecoderHelperInitCrop(long handle, int cropX, int cropY, int cropWidth, int cropHeight);
    public native int ltGifDecoderHelper(long handle, String sourcePath, int rotate, boolean hFlip, int lastWidth, int lastHeight, int pixelFormat, String dstPath);
}
