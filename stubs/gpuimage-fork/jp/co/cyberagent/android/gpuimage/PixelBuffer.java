// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** Off-screen pixel buffer a renderer draws into. With no GL, its bitmap is the renderer's image, unfiltered. */
public class PixelBuffer {
    private final int width;
    private final int height;
    private GPUImageRenderer renderer;

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Sets the renderer. */
    public void setRenderer(GPUImageRenderer renderer) {
        this.renderer = renderer;
    }

    /** Renders and returns the result. */
    public Bitmap getBitmap() {
        return renderer == null ? null : renderer.image();
    }

    /** Releases the buffer. */
    public void destroy() {
        renderer = null;
    }
}
