/*
 * Base class for tasks that re-encode a video through a native converter identified by ffmpegPtr.
 * Subclasses implement execute and can set the paths, the source info and the native handle
 * through the protected fields. convertVideo picks the output size and frame rate, derives a
 * bitrate and initialises the native converter. It then runs the converter either alongside an
 * Android MediaCodec encoder or entirely in native code. The cut-off range, output size, library
 * name and callback are set beforehand and read only when conversion runs.
 */
package com.syralia.ffmpeg;

import android.util.Log;

import com.syralia.ffmpeg.libnative.VideoConvertNative;
import com.syralia.ffmpeg.model.MediaCodecEncode;
import com.syralia.ffmpeg.model.MediaCodecEncodeConfig;
import com.syralia.ffmpeg.util.MediaInfoReader;

public abstract class VideoEncodeTask {
    final String tagName = "VideoEditSDK";
    boolean enabled = true;

    protected String inputPath;
    protected String outputPath;

    protected MediaInfoReader.MediaInfo srcInfo;

    protected ConvertCallback callback;
    protected long ffmpegPtr;

    private int cutOffStart = 0;
    private int cutOffEnd = 0;

    protected int outputWidth = 0;
    protected int outputHeight = 0;

    /**
     * When true, the encode frame rate is 25 instead of 30.
     */
    protected boolean is25Fps = false;


    MediaCodecEncode mediaCodecEncoder;
    /**
     * Defaults to false; when set, convertVideo runs a MediaCodecEncode alongside the native
     * converter.
     */
    boolean useMediaCodec;
    private String libName = "ltffmpeg";


    public VideoEncodeTask() {

    }

    public abstract int execute();


    public String getOutputPath() {
        return outputPath;
    }

    public String getInputPath() {
        return inputPath;
    }

    public MediaInfoReader.MediaInfo getSrcInfo() {
        return srcInfo;
    }

    /**
     * Shrinks the info in place when its pixel area exceeds the box. For example, 1920x1080 into
     * 1280x720 takes the landscape branch: height becomes min(1080, 720) = 720 and width becomes
     * 720 * 1920 / 1080 = 1280.
     */
    void fitInto(MediaInfoReader.MediaInfo info, int width, int height) {
        int tmpW, tmpH;
        if (info.width * info.height <= width * height) return;


        if (info.width > info.height) {
            tmpH = Math.min(info.height, height);
            tmpW = height * info.width / info.height;
            info.width = tmpW;
            info.height = tmpH;
        } else {
            tmpW = Math.min(info.width, width);
            tmpH = width * info.height / info.width;
            info.width = tmpW;
            info.height = tmpH;
        }

    }

    public interface ConvertCallback {
        void onDone();

        void onFailed(int redCode);
    }

    public void setLibName(String libName){
        this.libName = libName;
    }

    /**
     * Passed to ltSetCutOffVideoInfo only after the native converter has initialised.
     */
    public void setCutOff(int start, int end) {
        this.cutOffStart = start;
        this.cutOffEnd = end;
    }

    public void setCallback(ConvertCallback callback) {
        this.callback = callback;
    }

    public void disableMediaCodec() {
        useMediaCodec = false;
    }


    private int mapColorFormat(int format) {
        return format == 21 ? 23 : 0;
    }


    int convertVideo(String inPath, MediaInfoReader.MediaInfo srcInfo, String outPath) {
        int ret = 0;

        // The default size is the source size limited to a 1280x720 box.
        VideoConvertNative.LimitedSize limitedSize = VideoConvertNative.limitEncodeWidthHeight(srcInfo.width, srcInfo.height, 1280, 720);
        int encodeWidth = limitedSize.width;
        int encodeHeight = limitedSize.height;

        // A nonzero outputWidth or outputHeight replaces the limited size with the configured
        // pair.
        if (outputWidth != 0 || outputHeight != 0) {
            encodeWidth = outputWidth;
            encodeHeight = outputHeight;
        }

        // Every size except exactly 720x1280 goes through alignWidthHeight.
        if (encodeWidth != 720 || encodeHeight != 1280) {
            VideoConvertNative.AlignedSize alignedSize = VideoConvertNative.alignWidthHeight(0, encodeWidth, encodeHeight);
            encodeWidth = alignedSize.width;
            encodeHeight = alignedSize.height;
        }

        int realFps = (int) Math.ceil(srcInfo.fps);
        float openGLFps = 30f;
        if (is25Fps) {
            openGLFps = 25f;
        }
        // The rate handed on is 30, or 25 when is25Fps, not the source rate. The GOP passed to
        // native is this rate times 3, for example 25 * 3 = 75 frames, which matches gopForSec of
        // 3.
        realFps = (int) openGLFps;

        long bitRate = VideoConvertNative.ltalculateuitableEncodeBitrate(encodeWidth, encodeHeight, realFps);

        Log.d(tagName, String.format("MobileFFmpegUtil: 码率 = %d , size = %dx%d fps = %d", bitRate, encodeWidth, encodeHeight, (int) realFps));

        MediaCodecEncodeConfig encoderConfig = new MediaCodecEncodeConfig(encodeWidth, encodeHeight);
        encoderConfig.bitrate = bitRate;
        encoderConfig.fps = realFps;
        encoderConfig.gopForSec = 3;


        if (useMediaCodec) {
            // The encoder must accept the config before anything native is initialised; a refusal
            // returns the mapped code 700.
            boolean surport = MediaCodecEncode.checkIsSurport(encoderConfig);
            if (!surport) {
                return FfmpegErrorCode.toErrorCode(700);
            }

            // The encoder's accepted size replaces the chosen one, so native and MediaCodec agree
            // on the frame size.
            encodeWidth = encoderConfig.mcWidth;
            encodeHeight = encoderConfig.mcHeight;


            mediaCodecEncoder = new MediaCodecEncode();
            mediaCodecEncoder.ltffmpegPtr = ffmpegPtr;
        }


        ret = VideoConvertNative.ltConvertVideoFileInit(ffmpegPtr, inPath, outPath, encodeWidth, encodeHeight, openGLFps, realFps * 3,
                encoderConfig.bitrate, encoderConfig.mcFormat, useMediaCodec, libName);

        // A negative native init result is returned as it is, before the cut-off range is applied.
        if (0 > ret) {
            return ret;
        }

        VideoConvertNative.ltSetCutOffVideoInfo(ffmpegPtr, cutOffStart, cutOffEnd);

        if (useMediaCodec) {
            boolean isSuccessInit = mediaCodecEncoder.initCodec(encoderConfig);
            if (!isSuccessInit) {
                // After a failed codec init the codec is stopped and the mapped code 701 is
                // returned.
                mediaCodecEncoder.stopCodec();
                return FfmpegErrorCode.toErrorCode(701);
            }
            mediaCodecEncoder.setEncodeCallback(new MediaCodecEncode.EncodeCallback() {
                @Override
                public void onError(int errCode) {
                    Log.w(tagName, "onError: mediacodec errCode = " + errCode);
                    // An encoder error cancels the native task with the mapped code 700.
                    VideoConvertNative.ltCancelConvertVideoTask(ffmpegPtr, FfmpegErrorCode.toErrorCode(700));
                }
            });

            // The native converter starts before the codec; the wait blocks until the native side
            // finishes, and the codec is stopped whatever the result.
            VideoConvertNative.ltConvertVideoStart(ffmpegPtr);
            mediaCodecEncoder.startCodec();
            long startTime = System.currentTimeMillis();
            ret = VideoConvertNative.ltConvertVideoWait(ffmpegPtr);
            Log.d(tagName, String.format("videoEncodeWithMediaCodec: 任务消耗时间: %d ms", System.currentTimeMillis() - startTime));
            mediaCodecEncoder.stopCodec();
            return ret;
        }

        long startTime = System.currentTimeMillis();
        // Without MediaCodec, one blocking native call performs the whole conversion.
        ret = VideoConvertNative.ltConvertVideoFile(ffmpegPtr);
        Log.d(tagName, String.format("videoEncodeWithMediaCodec: 任务消耗时间: %d ms", System.currentTimeMillis() - startTime));
        return ret;
    }


}
