// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.g.GPUImageFilter;

/** Renderer: draws an image through a filter. Here it only holds both. */
public class GPUImageRenderer {
    private GPUImageFilter filter;
    private Bitmap image;

    public GPUImageRenderer(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Sets the filter. */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Sets the image to draw, recycling the previous one when asked. */
    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
        if (recycle && image != null && image != bitmap && !image.isRecycled()) {
            image.recycle();
        }
        image = bitmap;
    }

    Bitmap image() {
        return image;
    }
}
