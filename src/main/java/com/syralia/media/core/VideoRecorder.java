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
        videoPacketListener = new jp.co.cyberagent.android.gpuimage.VideoPacketListener() {
            @Override
            public void onVideoPacket(ByteBuffer buf, long pts, boolean keyFrame) {
                encodeFrame(buf, pts, keyFrame);
            }

            @Override
            public void onCodecConfig(byte[] config) {
                if (encoder2 == null) {
                    return;
                }
                // Config bytes that arrive before startRecording has created the muxer are dropped.
                encoder2.writeVideoConfigBytes(config);
            }
        };
        audioFrameListener = new jp.co.cyberagent.android.gpuimage.AudioFrameListener() {
            @Override
            public void onAudioFrame(ByteBuffer frameBuffer, long pts) {
                // Frames from this callback are written to the muxer as audio.
                encodeVideoFrame(frameBuffer, pts);
            }
        };
    }

    private FfmpegMuxer encoder2;

    @Override
    public void startRecording(String videoPath, int outWidth, int outHeight, boolean needAudio) {
        // The superclass is set up first, and the muxer is created afterwards for the same path.
        super.startRecording(videoPath, outWidth, outHeight, needAudio);

        encoder2 = new FfmpegMuxer(videoPath, true, needAudio);
        encoder2.setVideoInfo(30, 30, outWidth, outHeight, 1_200_000L);
        if (needAudio) {
            // Audio is set to 44100 Hz, 2 channels, 16 bits per sample.
            int sampleRate = 44100;
            int channelCount = 2;
            int bitsPerSample = 16;
            encoder2.setAudioInfo(sampleRate, channelCount, bitsPerSample, 128_000L);
        }
        encoder2.start();
    }

    @Nullable
    @Override
    public String stopRecording() {
        if (encoder2 != null) {
            // The muxer is stopped before the superclass finishes and returns its result.
            encoder2.stop();
        }
        return super.stopRecording();
    }

    public void encodeVideoFrame(ByteBuffer frameBuffer, long pts) {
        if (encoder2 == null) {
            return;
        }
        // A null buffer marks the end of the audio stream.
        if (frameBuffer != null) {
            int frameLength = frameBuffer.limit();
            encoder2.writeAudioPacket(frameBuffer, frameLength, pts);
        }
        else {
            encoder2.writeAudioEof();
        }
    }

    public void encodeFrame(ByteBuffer frameBuffer, long pts, boolean isKeyFrame) {
        if (encoder2 == null) {
            return;
        }

        // A null buffer marks the end of the video stream. Otherwise the packet length is the
        // buffer's limit.
        if (frameBuffer != null) {
            int frameLength = frameBuffer.limit();
            encoder2.writeVideoPacket(frameBuffer, frameLength, pts, isKeyFrame);
        }
        else {
            encoder2.writeVideoEof();
        }
    }
}
