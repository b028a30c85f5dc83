package com.syralia.ffmpeg.model;

/** A frame size the hardware encoder is asked about or aligned to. */
public class MediaCodecVideoSize {
    public int width;
    public int height;

    public MediaCodecVideoSize() {
    }

    public MediaCodecVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
