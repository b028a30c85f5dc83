/*
 * Converts a video into MP4 as a VideoEncodeTask. execute runs convertToMp4 and reports the result
 * to the callback. When the probe says the source was not made by ltffmpeg (ltffmpegEncoded), or
 * an output size is set, it runs the native converter, hardware first; otherwise it only remuxes
 * through FfmpegEditor with the source's comment. A negative hardware result triggers one software
 * retry. setForceSoftware and setEncodeParams must be called before execute to take effect.
 */
package com.syralia.ffmpeg;

import android.util.Log;

import com.syralia.ffmpeg.libnative.VideoConvertNative;
import com.syralia.ffmpeg.q.FFmpegExecutor;
import com.syralia.ffmpeg.util.MediaInfoReader;

public class VideoConvertTask extends VideoEncodeTask {
    public VideoConvertTask(String src, String dst) {
        super();
        // Hardware encoding is the default; setForceSoftware or a failed hardware run turns it
        // off.
        useMediaCodec = true;
        this.inputPath = src;
        this.outputPath = dst;
    }

    private void cancelConvert(int ret) {
        if (useMediaCodec) {
            // The MediaCodec encoder is stopped first, then the native task is cancelled through
            // ffmpegPtr with the given code.
            if (mediaCodecEncoder != null) {
                mediaCodecEncoder.stopCodec();
            }
        }
        VideoConvertNative.ltCancelConvertVideoTask(ffmpegPtr, ret);
    }

    /**
     * 转换为 mp4：无需转码时直接转封装，否则硬件转码，失败时改用软件编码重试
     */
    private int convertToMp4(String oriVideo, String outVideo) {
        MediaInfoReader.MediaInfo info = MediaInfoReader.getInstance().getInfoByPath(oriVideo);
        srcInfo = info;

        if (info.metadataInfo != null) {
            setLibName(info.comment);
        }
        // Remux only when the source is already ltffmpeg-encoded and no output size was requested;
        // otherwise the native path re-encodes.
        if (!needRecode(srcInfo) && outputWidth == 0 && outputHeight == 0) {
            Log.d("VideoEditSDK", "videoConvertToMp4: 转封装");
            FfmpegEditor editor = new FfmpegEditor();
            return editor.remuxVideoWithComment(oriVideo, srcInfo.comment, outVideo);
        } else {
            Log.d("VideoEditSDK", "videoConvertToMp4: 硬转码");
            // A fresh native handle is created for each attempt and destroyed right after
            // convertVideo, whether or not it succeeded.
            ffmpegPtr = VideoConvertNative.ltCreatLtffmpegPtr();
            int ret = convertVideo(oriVideo, srcInfo, outVideo);
            VideoConvertNative.ltConvertVideoFileDestory(ffmpegPtr);
            // The retry runs with useMediaCodec false, so this recurses at most once.
            if (ret < 0 && useMediaCodec) {
                //硬编码时转码失败 自动使用软编转码
                Log.e("VideoEditSDK", "videoConvertToMp4OnMediacodec: 硬编失败 自动软编:" + oriVideo);
                useMediaCodec = false;
                return convertToMp4(oriVideo, outVideo);
            }
            return ret;
        }
    }

    @Override
    public int execute() {
        int ret = convertToMp4(inputPath, outputPath);
        if (callback != null) {
            if (ret == FfmpegErrorCode.OK) {
                callback.onDone();
            } else {
                callback.onFailed(ret);
            }
        }
        return ret;
    }

    private int convertToMp4Soft(String src, String dst) {
        MediaInfoReader.MediaInfo info = MediaInfoReader.getInstance().getInfoByPath(src);
        srcInfo = info;
        if (!needRecode(srcInfo)) {
            Log.d("VideoEditSDK", "videoConvertToMp4: 转封装");
            // Stream copy into the output; -sn and -dn drop subtitle and data streams.
            String cmd = String.format("-y -i %s -c:a copy -c:v copy -sn -dn %s", src, dst);
            return FFmpegExecutor.runCommand(cmd);
        } else {
            int height = srcInfo.height;
            // Software x264 video with encode options derived from srcInfo, plus AAC audio.
            String cmd = String.format("-y -i %s -c:v libx264 %s -c:a aac -sn -dn %s",
                    src, FFmpegExecutor.getEncodeOptions(srcInfo),
                    dst);
            Log.d("VideoEditSDK", "videoConvertToMp4: 软转码");
            return FFmpegExecutor.runCommand(cmd);
        }
    }

    private boolean needRecode(MediaInfoReader.MediaInfo info) {
        Log.d("VideoEditSDK", String.format("isRecodeNeed: videoBitrate = %d isLTFFmpegEncode = %s", info.videoBitrate, info.ltffmpegEncoded));
        // The decision depends only on the ltffmpegEncoded flag; the bitrate is only logged.
        return !info.ltffmpegEncoded;
    }

    public void setForceSoftware(boolean enable) {
        // Forcing software also sets is25Fps, and turning it off re-enables MediaCodec.
        is25Fps = enable;
        useMediaCodec = !enable;
    }

    public void setEncodeParams(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }
}
