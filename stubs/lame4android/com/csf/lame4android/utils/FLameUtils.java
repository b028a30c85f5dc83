// Stand-in for lame4android's FLameUtils (LAME MP3 encoder over JNI), which no registry serves.
package com.csf.lame4android.utils;

/**
 * Encodes raw PCM (16-bit, the given channels and sample rate) into MP3 at the given bit rate.
 * The encoder is native LAME, which a JVM does not have: raw2mp3 writes nothing and reports
 * failure, so callers take their "encoding failed" path.
 */
public class FLameUtils {
    private final int numChannels;
    private final int sampleRate;
    private final int bitRate;

    public FLameUtils(int numChannels, int sampleRate, int bitRate) {
        this.numChannels = numChannels;
        this.sampleRate = sampleRate;
        this.bitRate = bitRate;
    }

    /** True when rawPath was encoded into mp3Path; always false here (no native encoder). */
    public boolean raw2mp3(String rawPath, String mp3Path) {
        return false;
    }
}
