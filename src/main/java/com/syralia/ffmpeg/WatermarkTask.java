/*
 * Overlays a watermark image at offset 8,8 on a video. When enabled, execute uses
 * overlayHardWatermark, which builds a static paster from maskPath on a native context and runs
 * convertVideo, retrying once with software encoding. Otherwise it runs an FFmpeg command with
 * libx264. overlayMaskByResolution instead chooses a mask by height from WatermarkPaths. The
 * result is reported to callback.
 */
package com.syralia.ffmpeg;

import android.content.Context;
import android.util.Log;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.syralia.ffmpeg.libnative.VideoConvertNative;
import com.syralia.ffmpeg.paster.PasterProcessor;
import com.syralia.ffmpeg.q.FFmpegExecutor;
import com.syralia.ffmpeg.util.MediaInfoReader;

import java.io.File;

public class WatermarkTask extends VideoEncodeTask {
    private Context context;
    private String maskPath;
    private LTPasterManager pasterManager;

    public WatermarkTask(Context context, String input, String maskPath, String output) {
        useMediaCodec = true;
        this.context = context;
        this.inputPath = input;
        this.outputPath = output;
        this.maskPath = maskPath;
    }


    //取消转码或者取消图片转码
    public static void cancel() {
        FFmpeg.cancel();
    }

    private int overlayMaskByResolution(File src, File dst) {
        srcInfo = MediaInfoReader.getInstance().readInfo(src);

        // Uses rawHeight as read, with no swap for rotation, and ignores the constructor's
        // maskPath.
        String maskPath = WatermarkPaths.getMaskForHeight(srcInfo.rawHeight);

        String cmd = String.format("-y -i %s -i %s -filter_complex overlay=8:8 %s",
                src.getAbsoluteFile(), maskPath, dst.getAbsoluteFile());

        return FFmpegExecutor.execute(cmd);
    }

    // 软水印
    private int overlaySoftWatermark(String srcPath, String dstPath) {
        srcInfo = MediaInfoReader.getInstance().readInfo(srcPath);

        String encode = FFmpegExecutor.buildEncodeArgs(srcInfo);
        String cmd = String.format("-y -i %s -i %s -c:a copy -c:v libx264 %s -filter_complex overlay=8:8 -dn -sn %s", srcPath, maskPath, encode, dstPath);

        Log.d("VideoEditSDK", "overlayForVideo: 软水印");

        int ret = FFmpegExecutor.execute(cmd);

        // Zero and 255 are returned unchanged, and any other code is mapped to error 600.
        if (ret != 0 && ret != 255) {
            ret = FfmpegErrorCode.toErrorCode(600);
        }

        return ret;
    }

    @Override
    public int execute() {
        int ret;

        if (enabled) {
            ret = overlayHardWatermark(inputPath, outputPath);
        } else {
            ret = overlaySoftWatermark(inputPath, outputPath);
        }

        if (callback != null) {
            if (ret == 0) {
                callback.onDone();
            } else {
                callback.onFailed(ret);
            }
        }

        return ret;
    }

    /**
     * The paths go into static fields, so they apply to every instance; it returns 0 in every
     * case.
     */
    public int setWatermarkPaths(File m360, File m480, File m720, File m1080) {
        WatermarkPaths.setMasks(
                m360.getAbsolutePath(),
                m480.getAbsolutePath(),
                m720.getAbsolutePath(),
                m1080.getAbsolutePath()
        );

        return 0;
    }

    /**
     * Each call, including the retry, builds a new paster manager and native context. An
     * applyToFrame failure returns error 801 without a retry.
     */
    public int overlayHardWatermark(String inputPath, String outputPath) {
        srcInfo = MediaInfoReader.getInstance().readInfo(inputPath);

        if (srcInfo.height != null) {
            setLibName(srcInfo.codecInfo);
        }


        //特效处理器
        pasterManager = new LTPasterManager(context);

        PasterProcessor pasterProcessor = new PasterProcessor("waterMask.png");
        // The overlay image is the constructor's maskPath, not a WatermarkPaths entry.
        pasterProcessor.sourcePath = maskPath;
        pasterManager.addStaticPaster(pasterProcessor);
        ffmpegPtr = VideoConvertNative.ltCreatLtffmpegPtr();

        int ret = pasterManager.applyToFrame(ffmpegPtr, srcInfo, useMediaCodec);
        // Destroys the context and returns before setPasterConfig and convertVideo.
        if (ret < 0) {
            VideoConvertNative.ltConvertVideoFileDestory(ffmpegPtr);
            return FfmpegErrorCode.toErrorCode(801);
        }
        //把特效处理器传入处理流程

        VideoConvertNative.setPasterConfig(ffmpegPtr, pasterManager);

        Log.d("VideoEditSDK", "overlayForVideo3: 硬水印");
        ret = convertVideo(inputPath, srcInfo, outputPath);
        //释放资源
        VideoConvertNative.ltConvertVideoFileDestory(ffmpegPtr);

        // useMediaCodec stays false after this, so the software pass runs at most once.
        if (ret < 0 && useMediaCodec) {
            Log.e("VideoEditSDK", "overlayForVideo3: 硬编不支持 自动软编:" + inputPath);
            useMediaCodec = false;
            return overlayHardWatermark(inputPath, outputPath);
        }

        return ret;
    }
}
