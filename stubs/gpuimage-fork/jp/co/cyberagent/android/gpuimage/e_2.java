// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** Off-screen pixel buffer a renderer draws into. With no GL, its bitmap is the renderer's image, unfiltered. */
public class e_2 {
    private final int width;
    private final int height;
    private a_2 renderer;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Sets the renderer. */
    public void h(a_2 renderer) {
        this.renderer = renderer;
    }

    /** Renders and returns the result. */
    public Bitmap d() {
        return renderer == null ? null : renderer.image();
    }

    /** Releases the buffer. */
    public void c() {
        renderer = null;
    }
}
