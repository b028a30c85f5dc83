/*
 * Renders paster and SVGA effects into a video through a native conversion context. execute runs
 * applySpecialEffect when enabled, and otherwise processWithoutMediaCodec, and then reports the
 * result to callback. applySpecialEffect takes its native pointer from the paster or creates one,
 * configures the paster manager and the SVGA layer, runs convertVideo and releases the native
 * state. When hardware encoding fails, it retries with software encoding. setPaster and
 * setPasterManager must be called before execute.
 */
package com.syralia.ffmpeg;

import android.content.Context;
import android.util.Log;

import com.syralia.ffmpeg.libnative.VideoConvertNative;
import com.syralia.ffmpeg.model.MediaCodecEncode;
import com.syralia.ffmpeg.paster.SvgaPasterWriter;
import com.syralia.ffmpeg.util.MediaInfoReader;

/*
* 视频特效
*/
public class VideoEffectTask extends VideoEncodeTask {
    /**
     * When set, its writerPtr becomes the native context instead of a new one.
     */
    private SvgaPasterWriter paster;
    private LTPasterManager pasterManager;
    private final String tag = VideoEffectTask.class.getSimpleName();

    public VideoEffectTask(Context context, String inputPath, String outputPath) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.useMediaCodec = true;
    }

    /**
     * Reads the source info so getSrcInfo works for the queue's logging, then returns -1, which
     * execute reports through onFailed.
     */
    private int processWithoutMediaCodec(String inputPath, String outputPath) {
        srcInfo = MediaInfoReader.getInstance().readInfo(inputPath);
        return -1;
    }


    private int applySpecialEffect(String inputPath, String outputPath) {
        srcInfo = MediaInfoReader.getInstance().readInfo(inputPath);

        if (srcInfo.height != null) {
            setLibName(srcInfo.codecInfo);
        }

        //特效处理器
        if (paster != null) {
            ffmpegPtr = paster.writerPtr;
        } else {
            ffmpegPtr = VideoConvertNative.ltCreatLtffmpegPtr();
        }

        //特效处理
        if (pasterManager != null) {
            int ret;

            // The encoder's colour format is set before applyToFrame prepares the textures.
            int colorFormat = MediaCodecEncode.getSuitableColorFormat();
            pasterManager.setColorFormat(colorFormat);
            //准备纹理
            ret = pasterManager.applyToFrame(ffmpegPtr, srcInfo, useMediaCodec);

            // Destroys the context and returns before setPasterConfig, convertVideo and the
            // native clearing below.
            if (ret < 0) {
                VideoConvertNative.ltConvertVideoFileDestory(ffmpegPtr);
                return FfmpegErrorCode.toErrorCode(800);
            }

            VideoConvertNative.setPasterConfig(ffmpegPtr, pasterManager);


        }

        //svg特效
        if (paster != null) {
            String svgaOutputPath = paster.getOutputPath();
            if (svgaOutputPath != null) {
                VideoConvertNative.ltOnAddSvgaEffert(ffmpegPtr,
                        paster.getLayerX(),
                        paster.getLayerY(),
                        paster.getLayerWidth(),
                        paster.getLayerHeight(),
                        svgaOutputPath);
            }
        }

        Log.d(tag, "videoSpecialEffert: 视频特效开始");
        int ret = convertVideo(inputPath, srcInfo, outputPath);

        //释放资源
        VideoConvertNative.ltResetGifDecodeFrameOptions(ffmpegPtr);

        VideoConvertNative.ltOnClearStaticPasterConfig(ffmpegPtr);
        VideoConvertNative.ltOnclearDynamicPasterConfig(ffmpegPtr);

        VideoConvertNative.ltConvertVideoFileDestory(ffmpegPtr);

        // The retry runs with useMediaCodec false, so a second failure returns ret and there is at
        // most one retry.
        if (ret < 0 && useMediaCodec) {
            Log.e(tag, "videoEncodeWithMediaCodec: 特效硬件编码不支持 开启软编:" + inputPath);
            useMediaCodec = false;
            return applySpecialEffect(inputPath, outputPath);
        }

        return ret;
    }

    @Override
    public int execute() {
        int ret;

        if (enabled) {
            ret = applySpecialEffect(inputPath, outputPath);
        } else {
            ret = processWithoutMediaCodec(inputPath, outputPath);
        }

        if (callback != null) {
            // Only 0 counts as success, and any other value, positive included, goes to onFailed.
            if (ret == 0) {
                callback.onDone();
            } else {
                callback.onFailed(ret);
            }
        }

        return ret;
    }

    public void setPasterManager(LTPasterManager pasterManager) {
        this.pasterManager = pasterManager;
    }

    public void setPaster(SvgaPasterWriter paster) {
        this.paster = paster;
    }
}
