// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage.util;

/** Pixel-format helpers. */
public final class PixelFormats {
    private PixelFormats() {
    }

    public static final class Rgba {
        private Rgba() {
        }

        /** Bytes per RGBA pixel. */
        public static int bytesPerPixel() {
            return 4;
        }
    }
}
