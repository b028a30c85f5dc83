// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage.util;

/** Value helpers. */
public final class ValueUtils {
    private ValueUtils() {
    }

    /** Maps a percentage (0-100) linearly onto start..end. */
    public static float range(int percentage, float start, float end) {
        return (end - start) * percentage / 100.0f + start;
    }
}
