// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage.f;

/** The fork's media encoder; only its listener type is used here. */
public class MediaEncoder {
    /** Told the presentation time of each encoded frame. */
    public interface FrameEncodedListener {
        void onFrameEncoded(long pts);
    }
}
