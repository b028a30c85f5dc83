// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.g.GPUImageFilter;

/** Applies a filter to an image. With no GL here, the result is the image unchanged. */
public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    /** Sets the image. */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /** Sets the filter. */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** The image with the filter applied. */
    public Bitmap getBitmapWithFilterApplied() {
        return image;
    }
}
