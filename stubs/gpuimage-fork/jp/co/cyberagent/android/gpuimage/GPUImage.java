// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.g.c0;

/** Applies a filter to an image. With no GL here, the result is the image unchanged. */
public class GPUImage {
    private Bitmap image;
    private c0 filter;

    public GPUImage(Context context) {
    }

    /** Sets the image. */
    public void B(Bitmap bitmap) {
        image = bitmap;
    }

    /** Sets the filter. */
    public void x(c0 filter) {
        this.filter = filter;
    }

    /** The image with the filter applied. */
    public Bitmap j() {
        return image;
    }
}
