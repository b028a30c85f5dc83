/*
 * Extends GPUImageMovieWriter so that encoded video packets, codec config and audio frames from
 * its listeners are written into an FfmpegMuxer. startRecording runs the superclass setup, then
 * builds, configures and starts a muxer for the path. stopRecording stops the muxer before the
 * superclass stop. Writes are skipped while no muxer exists, and a null buffer ends the matching
 * stream.
 */
package com.syralia.media.core;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMovieWriter;

import com.syralia.ffmpeg.FfmpegMuxer;

/**
 * Records video through FfmpegMuxer. Packets go to the muxer only between startRecording and stopRecording.
 */
public class VideoRecorder extends GPUImageMovieWriter {
    public VideoRecorder() {
        encoderMode = 1;
        // Both listeners only forward; the write methods drop data while muxer is null.
        videoPacketListener = new jp.co.cyberagent.android.gpuimage.VideoPacketListener() {
            @Override
            public void onVideoPacket(ByteBuffer buf, long pts, boolean keyFrame) {
                writeVideoFrame(buf, pts, keyFrame);
            }

            @Override
            public void onCodecConfig(byte[] config) {
                if (muxer == null) {
                    return;
                }
                // Config bytes that arrive before startRecording has created the muxer are dropped.
                muxer.writeVideoConfigBytes(config);
            }
        };
        audioFrameListener = new jp.co.cyberagent.android.gpuimage.AudioFrameListener() {
            @Override
            public void onAudioFrame(ByteBuffer frameBuffer, long pts) {
                writeAudioFrame(frameBuffer, pts);
            }
        };
    }

    private FfmpegMuxer muxer;

    @Override
    public void startRecording(String videoPath, int outWidth, int outHeight, boolean needAudio) {
        super.startRecording(videoPath, outWidth, outHeight, needAudio);

        // Created after super.startRecording, so data delivered before this line finds no muxer
        // and is dropped.
        muxer = new FfmpegMuxer(videoPath, true, needAudio);
        muxer.setVideoInfo(30, 30, outWidth, outHeight, 1_200_000L);
        // Audio info is set only when needAudio is true, using 44100 Hz, 2 channels and 16 bits
        // per sample.
        if (needAudio) {
            int sampleRate = 44100;
            int channelCount = 2;
            int bitsPerSample = 16;
            muxer.setAudioInfo(sampleRate, channelCount, bitsPerSample, 128_000L);
        }
        // Started only after the video and audio info are set.
        muxer.start();
    }

    @Nullable
    @Override
    public String stopRecording() {
        // The stopped muxer stays referenced, so later writes still reach it.
        if (muxer != null) {
            muxer.stop();
        }
        return super.stopRecording();
    }

    public void writeAudioFrame(ByteBuffer frameBuffer, long pts) {
        if (muxer == null) {
            return;
        }
        if (frameBuffer != null) {
            // The length is the buffer's limit, not its remaining bytes.
            int frameLength = frameBuffer.limit();
            muxer.writeAudioPacket(frameBuffer, frameLength, pts);
        }
        else {
            // A null buffer writes audio end-of-stream instead of a packet.
            muxer.writeAudioEof();
        }
    }

    public void writeVideoFrame(ByteBuffer frameBuffer, long pts, boolean isKeyFrame) {
        if (muxer == null) {
            return;
        }

        if (frameBuffer != null) {
            int frameLength = frameBuffer.limit();
            muxer.writeVideoPacket(frameBuffer, frameLength, pts, isKeyFrame);
        }
        else {
            muxer.writeVideoEof();
        }
    }
}
