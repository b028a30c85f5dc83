// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.g.GPUImageOESFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * A filter with a second input image (the fork's two-input filter), kept here as data: the image,
 * its rotation and flips. flipVertical tells whether the second image is drawn flipped vertically. No
 * texture is made from it.
 */
public class GPUImageTwoInputFilter extends GPUImageOESFilter {
    public boolean flipVertical;
    protected Bitmap bitmap;
    protected Rotation rotation = Rotation.NORMAL;
    protected boolean flipHorizontal;

    public GPUImageTwoInputFilter() {
        super();
    }

    public GPUImageTwoInputFilter(boolean oes) {
        super(oes);
    }

    /** Sets the second input image. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Sets the second input image, recycling the previous one when asked. */
    public void setBitmap(Bitmap bitmap, boolean recycle) {
        if (recycle && this.bitmap != null && this.bitmap != bitmap && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = bitmap;
    }

    /** Sets how the second image is turned and flipped. */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }
}
