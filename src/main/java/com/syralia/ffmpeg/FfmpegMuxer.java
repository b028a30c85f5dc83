/*
 * Drives a native muxer handle that interleaves video and audio packets into one output file.
 * Callers create it with the output path, describe each stream through setVideoInfo or
 * setAudioInfo, call start, then feed packets and finally call stop. The per-stream flags raised
 * by those info calls gate every packet write and every end-of-stream write. A stream that was
 * never described is therefore skipped without error.
 */
package com.syralia.ffmpeg;

import android.util.Log;

import com.syralia.ffmpeg.libnative.VideoConvertNative;

import java.nio.ByteBuffer;

public class FfmpegMuxer {
    private final String tag = FfmpegMuxer.class.getSimpleName();

    /**
     * Native muxer handle; 0 means it was never created or has already been destroyed by stop.
     */
    private long muxerPtr = 0;

    /**
     * Each flag is set only by its matching info call and cleared once that stream's end-of-stream
     * write succeeds, so packets that arrive after a successful EOF are dropped.
     */
    private volatile boolean hasVideo = false;
    private volatile boolean hasAudio = false;


    /**
     * The stream flags passed here go only to the native side; the Java flags stay false until
     * setVideoInfo or setAudioInfo runs.
     */
    public FfmpegMuxer(String outputPath, boolean hasVideo, boolean hasAudio) {
        muxerPtr = VideoConvertNative.ltFFMuxerCreate(outputPath, hasVideo, hasAudio);
    }

    public void setAudioInfo(int sample_rate, int channels, int bits, long audio_bit_rate) {
        Log.d(tag, String.format("setAudioInfo: sample_rate = %d channels = %d bits = %d audio_bit_rate = %d", sample_rate, channels, bits, audio_bit_rate));
        VideoConvertNative.ltFFMuxerSetAudioInfo(muxerPtr, sample_rate, channels, bits, audio_bit_rate);
        hasAudio = true;
    }

    public void setVideoInfo(int gop, int fps, int width, int height, long video_bit_rate) {
        Log.d(tag, String.format("setVideoInfo: gop = %d fps = %d width = %d height = %d video_bit_rate = %d", gop, fps, width, height, video_bit_rate));
        VideoConvertNative.ltFFMuxerSetVideoInfo(muxerPtr, gop, fps, width, height, video_bit_rate);

        hasVideo = true;
    }

    /**
     * Call after the info calls so the native side has the stream parameters; the native init
     * result is returned unchanged.
     */
    public int start() {
        int ret = VideoConvertNative.ltFFMuxerInit(muxerPtr);
        Log.d(tag, "start: " + ret);
        return ret;
    }

    public void writeVideoConfigBytes(byte[] buffer) {
        Log.d(tag, "writeVideoConfigBytes: ");
        VideoConvertNative.ltFFMuxerWriteVideoConfigBytes(muxerPtr, buffer);
    }

    public void writeVideoEof() {

        if (!hasVideo) {
            return;
        }
        Log.d(tag, "writeVideoEof: ");

        // The flag is cleared only on success, so a failed EOF write can be retried by a later
        // call, such as the one made by stop.
        boolean is_success = VideoConvertNative.ltFFMuxerWriteVideoEof(muxerPtr);
        if (is_success) {
            hasVideo = false;
        }
    }

    public void writeAudioEof() {
        if (!hasAudio) {
            return;
        }
        Log.d(tag, "writeAudioEof: ");
        boolean is_success = VideoConvertNative.ltFFMuxerWriteAudioEof(muxerPtr);
        if (is_success) {
            hasAudio = false;
        }
    }


    public void stop() {
        if (muxerPtr == 0) {
            return;
        }
        Log.d(tag, "stop: ");
        // Both streams are ended before the handle is destroyed; each EOF call returns at once if
        // its stream was never described or has already ended.
        writeVideoEof();
        writeAudioEof();
        VideoConvertNative.ltFFMuxerDestroy(muxerPtr);
        Log.d(tag, "stop: done");
        // Resetting the handle makes a second stop return immediately.
        muxerPtr = 0;
    }

    public void writeVideoPacket(ByteBuffer buffer, int bufferSize, long pts, boolean isKeyFrame) {
        if (!hasVideo) {
            return;
        }

        if (isKeyFrame) {
            Log.d(tag, String.format("writeVideoPacket: bufferSize = %d pts = %d isKeyFrame = %s", bufferSize, pts, isKeyFrame));
        }
        VideoConvertNative.ltFFMuxerWriteVideoPacket(muxerPtr, buffer, bufferSize, pts, isKeyFrame);
    }


    public void writeAudioPacket(ByteBuffer buffer, int bufferSize, long audioPts) {
        if (!hasAudio) {
            return;
        }
        VideoConvertNative.ltFFMuxerWriteAudioPacket(muxerPtr, buffer, bufferSize, audioPts);

    }
}
