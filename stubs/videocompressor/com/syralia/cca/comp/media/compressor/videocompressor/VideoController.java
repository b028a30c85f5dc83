// Stand-in for the VideoCompressor library's VideoController (bundled by the app in its own package; no registry serves it). It transcodes with MediaCodec, which this JVM build lacks.
package com.syralia.cca.comp.media.compressor.videocompressor;

/**
 * Re-encodes a video at a lower quality. Without a hardware encoder here every conversion fails:
 * convertVideo writes nothing and returns false, so callers take their failure path.
 */
public class VideoController {

    private static volatile VideoController instance;

    public static VideoController getInstance() {
        VideoController local = instance;
        if (local == null) {
            synchronized (VideoController.class) {
                local = instance;
                if (local == null) {
                    instance = local = new VideoController();
                }
            }
        }
        return local;
    }

    /** Converts sourcePath into destinationPath at the given quality; false when it cannot. */
    public boolean convertVideo(String sourcePath, String destinationPath, int quality, CompressProgressListener listener) {
        return false;
    }

    public interface CompressProgressListener {
        void onProgress(float percent);
    }
}
