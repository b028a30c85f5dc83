package com.syralia.ffmpeg.model;

/**
 * Encoder settings: the requested size, bitrate (bit/s), frame rate and key-frame interval in
 * seconds; MediaCodecEncode.checkIsSurport fills in the colour format and the aligned size
 * (mcFormat, mcWidth, mcHeight) the encoder will use.
 */
public class MediaCodecEncodeConfig {
    public int width;
    public int height;
    public long bitrate;
    public int fps;
    public int gopForSec;
    public int mcFormat;
    public int mcWidth;
    public int mcHeight;

    public MediaCodecEncodeConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
